package app.ui.mapper

import androidx.annotation.AttrRes
import ui.offers.OfferRowModel.Row.OfferValue
import app.offer.FeatureItem.Row.ButtonStyle

/**
 * Text offers carry their own label resource; included offers ignore activeColorAttr entirely.
 */
fun mapState(state: OfferValue, @AttrRes activeColorAttr: Int): ButtonStyle = when(state) {
        is OfferValue.Text -> ButtonStyle.Text(activeColorAttr, state.textResId)
        OfferValue.IncludedOfferValue -> ButtonStyle.DefaultStyle
        OfferValue.NoOfferValue -> ButtonStyle.Included(activeColorAttr)
    }
