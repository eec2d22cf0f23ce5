/*
 * Builds a selectable card with a title, content text and an image on each side, filled from XML
 * attributes and updated through the matching properties. The constructor inflates and binds the
 * layout, makes the card background transparent, and then applies the attributes, ending with the
 * selected flag. In setSelected, the state is passed to the inner layout, the elevation change is
 * animated, and on API 28+ the shadow is tinted. Unlike OfferRadioButton, shadowColor here holds a
 * colour resource id that is used directly, without theme attribute resolution.
 */
package eu.ralnovik.android.designsystem.radiogroup.radiobutton

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import binding.ImageTextBinding
import basecard.BaseCardView
import eu.ralnovik.android.R
import app.ui.text3.dpToPx
import androidx.transition.TransitionManager

@SuppressLint("CustomViewStyleable")
class Title2ImgContentRadioButton(
    context: Context,
    attrs: AttributeSet
) : BaseCardView(context, attrs) {
    val attrs: AttributeSet
    var binding: ImageTextBinding

    var title: String = ""
        set(value) {
            binding.tvTitle.text = value
            field = value
        }

    var content: String = ""
        set(value) {
            binding.tvContent.text = value
            field = value
        }

    /**
     * Assigning a resource id replaces the image. The stored id stays 0 when the image came from
     * XML, because init sets the drawable directly.
     */
    @DrawableRes
    var drawableLeft: Int = 0
        set(value) {
            binding.ivLeft.setImageResource(value)
            field = value
        }

    @DrawableRes
    var drawableRight: Int = 0
        set(value) {
            binding.ivRight.setImageResource(value)
            field = value
        }

    var shadowColor: Int = R.color.purpleish_blue

    init {
        this.attrs = attrs
        inflate(context, R.layout.view_title_2img_content, this)
        binding = ImageTextBinding.bind(this)
        var attributes: TypedArray? = null
        try {
            attributes =
                context.obtainStyledAttributes(attrs, R.styleable.Title2ImgContentRadioButton, 0, 0)
            // The transparent card background lets only the inner layout's own background show.
            setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
            title = attributes.getString(R.styleable.Title2ImgContentRadioButton_t2i_title) ?: ""
            content = attributes.getString(R.styleable.Title2ImgContentRadioButton_t2i_content) ?: ""
            binding.ivLeft.setImageDrawable(
                attributes.getDrawable(
                    R.styleable.Title2ImgContentRadioButton_t2i_drawableLeft
                )
            )
            binding.ivRight.setImageDrawable(
                attributes.getDrawable(R.styleable.Title2ImgContentRadioButton_t2i_drawableRight)
            )
            // A missing attribute falls back to grey, the same colour used for the unselected
            // shadow. In that case selection changes the elevation but not the tint.
            shadowColor = attributes.getResourceId(
                R.styleable.Title2ImgContentRadioButton_t2i_shadowColor,
                R.color.grey
            )
            // Must follow the shadowColor read, since the setSelected override runs here and uses
            // it.
            isSelected = attributes.getBoolean(R.styleable.Title2ImgContentRadioButton_t2i_selected, false)
        } catch (e: Exception) {
            // A failure is logged under this tag, and the remaining attributes are skipped.
            Log.e("Title2ImgContent", e.message ?: "error")
        } finally {
            attributes?.recycle()
        }
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        TransitionManager.beginDelayedTransition(this, null)
        binding.layoutButton.isSelected = isSelected
        // An unselected card has no elevation at all, so only the selected one casts a shadow.
        this.cardElevation = (if (isSelected) 8 else 0).dpToPx().toFloat()
        // shadowColor is passed straight to getColor, so it must be a colour resource id and not a
        // theme attribute.
        val color = ContextCompat.getColor(context, if (isSelected) shadowColor else R.color.grey)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineSpotShadowColor = color
        }
    }
}
