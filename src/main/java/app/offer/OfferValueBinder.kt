package app.offer

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.text3.resolveAttrResourceId
import eu.ralnovik.android.R
import androidx.core.content.ContextCompat

object OfferValueBinder {

    /**
     * @param offerValue defines what kind of view and which color is set for the item
     * @param itemText view which will display the text value
     * @param itemIcon view which will display the icons
     */
    fun bindOfferValue(
        offerValue: FeatureItem.Row.ButtonStyle,
        itemText: AppCompatTextView,
        itemIcon: ImageView
    ) {
        // Each branch shows one of the two views and hides the other as invisible, so the column
        // keeps its width when the holder is recycled.
        when (offerValue) {
            // if feature is included in the plan, display a check-icon in the given color
            is FeatureItem.Row.ButtonStyle.Included -> {
                itemText.isInvisible = true
                itemIcon.isVisible = true
                itemIcon.setImageResource(R.drawable.ic_check_argument)
                // The attribute is first resolved to a colour resource id in the current theme,
                // then read as a colour for the tint.
                itemIcon.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemText.context,
                            resolveAttrResourceId(
                                offerValue.color,
                                itemText.context
                            )
                        )
                    )
            }

            // if feature is NOT included in the plan, display a lock-icon
            FeatureItem.Row.ButtonStyle.DefaultStyle -> {
                itemText.isInvisible = true
                itemIcon.isVisible = true
                // This style carries no colour, so the tint always comes from the
                // kColor_iconSecondary_2 attribute.
                itemIcon.setImageResource(R.drawable.ic_lock_argument)
                itemIcon.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemText.context,
                            resolveAttrResourceId(
                                R.attr.kColor_iconSecondary_2,
                                itemText.context
                            )
                        )
                    )
            }

            // display any given String-value in the given color
            is FeatureItem.Row.ButtonStyle.Text -> {
                // The icon keeps its previous image and tint from a recycled bind, but it stays
                // hidden.
                itemIcon.isInvisible = true
                itemText.isVisible = true
                itemText.setText(offerValue.textResId)
                // The text colour uses the same attribute-to-colour resolution as the icon tint.
                itemText.setTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemText.context,
                            resolveAttrResourceId(
                                offerValue.color,
                                itemText.context
                            )
                        )
                    )
                )
            }
        }
    }
}
