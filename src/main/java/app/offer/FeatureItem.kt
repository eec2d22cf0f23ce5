package app.offer

import androidx.annotation.AttrRes
import androidx.annotation.StringRes

/**
 * sealed class defining the list items displayed in the plans/prices-list
 */
sealed class FeatureItem {
    /**
     * first item in the prices list, show which plan each column belongs to
     */
    object Header : FeatureItem()

    /**
     * One feature line with its value for the basic column and the comfort column.
     */
    data class Row(
        @StringRes val argumentResId: Int,
        val basicOfferValue: ButtonStyle,
        val comfortOfferValue: ButtonStyle,
    ) : FeatureItem() {
        /**
         * sealed class to specify how the item will be displayed in the list
         */
        sealed class ButtonStyle {
            /**
             * color is a theme attribute id, not a color int. It is resolved against the view's
             * theme when bound.
             */
            data class Text(@AttrRes val color: Int, @StringRes val textResId: Int) : ButtonStyle()
            data class Included(@AttrRes val color: Int) : ButtonStyle()
            /**
             * Shown as a lock icon in a fixed secondary colour.
             */
            object DefaultStyle : ButtonStyle()
        }
    }
}
