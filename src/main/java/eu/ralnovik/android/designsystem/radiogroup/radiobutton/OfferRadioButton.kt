/*
 * Builds a selectable offer card that inflates its own layout, reads its title, content, image and
 * four theme colour attributes from XML, and reacts to selection. The colour properties hold theme
 * attribute ids, which are turned into real colours through resolveAttrResourceId only when
 * applied. In setSelected, selection drives three things at once: the inner layout's selected
 * state, the card elevation, and on API 28+ the shadow tint. The inner layout's selected state
 * picks the selector background that setSelectedColor prepares. The promo code and sub-content
 * views are shown only while their values are non-null.
 */
package eu.ralnovik.android.designsystem.radiogroup.radiobutton

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import binding.OfferRadioButtonBinding
import basecard.BaseCardView
import eu.ralnovik.android.R
import app.ui.text3.dpToPx
import app.ui.text3.resolveAttrResourceId
import androidx.transition.TransitionManager
import timber.log.Timber

class OfferRadioButton(context: Context, attrs: AttributeSet) :
    BaseCardView(context, attrs) {
    var binding: OfferRadioButtonBinding

    /**
     * Holds a theme attribute id, not a colour. It is only read in setSelected, so a new value
     * takes effect on the next selection change.
     */
    var shadowColor: Int = R.attr.kColor_backgroundPurple_1

    var titleColor: Int = R.attr.kColor_textPrimary
        set(value) {
            // The resolved colour resource tints both the title text and the promo code badge
            // background, so the two change together.
            resolveAttrResourceId(value, context).let {
                val color = ContextCompat.getColor(context, it)
                binding.tvTitle.setTextColor(color)
                binding.tvPromoCode.backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    it
                )
            }
        }

    var drawableColor: Int = R.attr.kColor_accentPurple_2
        set(value) {
            resolveAttrResourceId(value, context).let { id ->
                binding.ivImg.backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    id
                )
            }
        }

    /**
     * Each assignment rebuilds the selector background with the new stroke colour and applies it
     * to layoutButton, not to the card itself.
     */
    var selectedStateColor: Int = R.attr.kColor_backgroundPurple_2
        set(value) {
            setSelectedColor(value)
        }

    var title: String
        get() = binding.tvTitle.text.toString()
        set(value) {
            binding.tvTitle.text = value
        }

    var content: String
        get() = binding.tvContent.text.toString()
        set(value) {
            binding.tvContent.text = value
        }

    init {
        // Inflation and binding must come before any setter below, because every setter writes to
        // the bound views.
        View.inflate(context, R.layout.view_offer_radio_button, this)
        binding = OfferRadioButtonBinding.bind(this)

        var attributes: TypedArray? = null
        // Any exception stops reading at that point and is only logged, so later properties keep
        // their defaults.
        try {
            attributes =
                context.obtainStyledAttributes(attrs, R.styleable.OfferRadioButton, 0, 0)
            title = attributes.getString(R.styleable.OfferRadioButton_orb_title)
                ?: ""
            content = attributes.getString(R.styleable.OfferRadioButton_orb_content)
                ?: ""
            binding.ivImg.setImageDrawable(
                attributes.getDrawable(
                    R.styleable.OfferRadioButton_orb_drawable
                )
            )
            shadowColor = attributes.getResourceId(
                R.styleable.OfferRadioButton_orb_shadowColor,
                R.attr.kColor_backgroundPurple_1
            )
            titleColor = attributes.getResourceId(
                R.styleable.OfferRadioButton_orb_titleColor,
                R.attr.kColor_textPrimary
            )
            drawableColor = attributes.getResourceId(
                R.styleable.OfferRadioButton_orb_drawableColor,
                R.attr.kColor_accentPurple_2
            )
            // When the attribute is missing, the fallback is kColor_accentPurple_1 rather than the
            // property's initial value. The setter runs here either way, so the selector
            // background is always built during construction unless an earlier step threw.
            selectedStateColor = attributes.getResourceId(
                R.styleable.OfferRadioButton_orb_selectedStateColor,
                R.attr.kColor_accentPurple_1
            )
            // Read last because setSelected uses shadowColor, which must already hold the XML
            // value.
            isSelected = attributes.getBoolean(R.styleable.OfferRadioButton_orb_selected, false)
        } catch (e: Exception) {
            Timber.d("OfferRadioButton %s", e.message ?: "error")
        } finally {
            // Recycled in finally so the TypedArray is returned even when reading fails.
            attributes?.recycle()
        }
    }

    var promoCode: String?
        get() = binding.tvPromoCode.text.toString()
        set(value) {
            // A null value hides the badge but keeps its previous text, which the getter still
            // returns. The getter never yields null.
            value?.let { binding.tvPromoCode.text = it }
            binding.tvPromoCode.isVisible = value != null
        }

    var subContent: String?
        get() = binding.tvContentPromo.text.toString()
        set(value) {
            value?.let { binding.tvContentPromo.text = it }
            binding.tvContentPromo.isVisible = value != null
        }

    @DrawableRes
    var drawable: Int = 0
        set(value) {
            binding.ivImg.setImageResource(value)
            field = value
        }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        // Started before the changes below so that the selection change is animated rather than
        // applied at once.
        TransitionManager.beginDelayedTransition(this, null)
        binding.layoutButton.isSelected = isSelected
        // A selected card rises to 8 dp and an unselected one drops to 4 dp, converted with
        // dpToPx.
        this.cardElevation = (if (isSelected) 8 else 4).dpToPx().toFloat()
        val id = resolveAttrResourceId(if (isSelected) shadowColor else R.attr.kColor_helpers_shadow, context)
        val color = ContextCompat.getColor(context, id)
        // outlineSpotShadowColor exists only from API 28. On older devices only the elevation
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineSpotShadowColor = color
        }
    }

    // Recolours the stroke layer of the selected state and applies the selector to the button layout.
    private fun setSelectedColor(newColor: Int) {
        val drawable =
            ContextCompat.getDrawable(context, R.drawable.background_onboarding_selector_12)

        // The cast throws if the resource is not a selector. During construction that exception is
        // caught and logged by init.
        val stateListDrawable = drawable as StateListDrawable
        val lastState = stateListDrawable.state
        // Forcing the selected state makes current return the selected item, which must be a
        // LayerDrawable with a layer whose id is stroke.
        stateListDrawable.state = intArrayOf(android.R.attr.state_selected)
        val selectedDrawable = (stateListDrawable.current as LayerDrawable)

        stateListDrawable.state = intArrayOf(-android.R.attr.state_checkable)

        val backgroundColor = resolveAttrResourceId(R.attr.kColor_backgroundPrimary_1, context)
        val background = ContextCompat.getColor(context, backgroundColor)

        val strokeColorId = resolveAttrResourceId(newColor, context)
        val strokeColor = ContextCompat.getColor(context, strokeColorId)

        when (
            val drawableItem =
                selectedDrawable.findDrawableByLayerId(R.id.stroke)
        ) {
            is GradientDrawable -> {
                // mutate gives this layer its own state, so recolouring it does not affect other
                // drawables loaded from the same resource.
                drawableItem.mutate()
                drawableItem.setColor(background)
                // Draws a 2 dp border in the chosen colour over the primary background fill. A
                // stroke layer of any other type is left unchanged.
                drawableItem.setStroke(2.dpToPx(), strokeColor)
            }
        }

        // The state saved before the temporary switches is put back before the selector becomes
        // the button layout's background.
        stateListDrawable.state = lastState
        binding.layoutButton.background = stateListDrawable
    }
}
