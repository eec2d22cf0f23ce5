package eu.ralnovik.android.designsystem.radiogroup.radiobutton

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import basecard.BaseCardView
import binding.ViewImgTitleContentBinding
import app.ui.text3.dpToPx
import eu.ralnovik.android.R

/**
 * A card-style radio button with an image, a title and content text. During construction, XML
 * attributes fill in the text, image, colors and starting selected state. The title, content and
 * drawable setters write straight into the inflated views. Selection restyles the card through an
 * animated transition: higher elevation, a selected tint behind the image and, on newer platforms,
 * a colored shadow.
 */
class ImgTitleContentRadioButton : BaseCardView {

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
    @DrawableRes var drawable: Int = 0
        set(value) {
            binding.ivImg.setImageResource(value)
            field = value
        }
    /**
     * Both color fields hold color resource IDs, which ContextCompat resolves only when selection
     * is applied.
     */
    var shadowColor: Int = R.color.purpleish_blue
    var drawableSelectedColor: Int = R.color.pastel_purple
    var binding: ViewImgTitleContentBinding

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Makes the tint, elevation and selected-state changes below animate instead of jumping.
        TransitionManager.beginDelayedTransition(this, null)
        binding.layoutButton.isSelected = selected
        cardElevation = (if (selected) 8.dpToPx() else 4.dpToPx()).toFloat()
        binding.ivImg.backgroundTintList = ContextCompat.getColorStateList(context, if(selected) drawableSelectedColor else R.color.secondary_cream)
        val color = ContextCompat.getColor(context, if(selected) shadowColor else R.color.grey)
        // The spot-shadow color setter exists only from API 28 (Pie), so older versions keep the
        // default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineSpotShadowColor = color
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        inflate(context, R.layout.view_img_title_content, this)
        // Inflation must come first because bind looks up the child views just added to this card;
        // binding must also exist before the title and content setters below run.
        binding = ViewImgTitleContentBinding.bind(this)
        // Content, title, drawable, selected tint, selected flag and shadow color.
        var typedArray : TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgTitleContentRadioButton, 0, 0)
            title = typedArray.getString(R.styleable.ImgTitleContentRadioButton_itc_title) ?: ""
            content = typedArray.getString(R.styleable.ImgTitleContentRadioButton_itc_content) ?: ""
            // Sets the image view directly, so the drawable property keeps its initial 0.
            binding.ivImg.setImageDrawable(typedArray.getDrawable(R.styleable.ImgTitleContentRadioButton_itc_drawable))
            // If the attribute is absent, this falls back to grey, not to the field's
            // purpleish_blue default.
            shadowColor = typedArray.getResourceId(R.styleable.ImgTitleContentRadioButton_itc_shadowColor, R.color.grey)
            drawableSelectedColor = typedArray.getResourceId(
                R.styleable.ImgTitleContentRadioButton_itc_selectedTint,
                R.color.pastel_purple
            )
            // Read last so that setSelected styles the card with the colors loaded just above.
            isSelected = typedArray.getBoolean(R.styleable.ImgTitleContentRadioButton_itc_selected, false)
        } catch (e: Exception) {
            // Any failure while reading attributes is logged and swallowed, leaving whatever
            // values were set before it; the finally block still recycles the typed array.
            Log.e("Title2ImgContent", e.message ?: "error")
        } finally {
            typedArray?.recycle()
        }
    }
}
