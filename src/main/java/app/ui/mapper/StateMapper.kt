package app.ui.mapper

import androidx.annotation.AttrRes
import app.offer.FeatureItem.Offer.OfferValue
import ui.offers.OfferRowModel.Button.ButtonStyle

/**
 * Text offers carry their own label resource; included offers ignore attrRes entirely.
 */
fun mapState(offer: OfferValue, @AttrRes attrRes: Int): ButtonStyle = when(offer) {
        is OfferValue.TextOfferValue -> ButtonStyle.CustomStyle(attrRes, offer.textResId)
        OfferValue.IncludedOfferValue -> ButtonStyle.DefaultStyle
        OfferValue.NoOfferValue -> ButtonStyle.AttrStyle(attrRes)
    }
