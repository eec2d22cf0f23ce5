package ui.offers

import androidx.annotation.StringRes

/**
 * Rows of an offer comparison: either a placeholder, or a labelled row giving one value for the
 * basic offer and one for the comfort offer.
 */
sealed class OfferRowModel {

    object PlaceholderRow : OfferRowModel()

    data class Row(@StringRes val argumentResId: Int,
                   val basicOfferValue: OfferValue,
                   val comfortOfferValue: OfferValue) : OfferRowModel() {

        /**
         * Each value is none, included, or a string resource to show.
         */
        sealed class OfferValue {

            object NoOfferValue : OfferValue()

            object IncludedOfferValue : OfferValue()

            data class Text(@StringRes val textResId: Int) : OfferValue()
        }
    }
}
