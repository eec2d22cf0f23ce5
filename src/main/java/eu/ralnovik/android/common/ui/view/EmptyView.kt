/*
 * Shows an empty-state panel. It inflates view_empty into this ConstraintLayout, gathers the child
 * views into a MaterialButtonBinding, and then fills the text, icon and card from styled XML
 * attributes. Each property setter writes its value straight to a view, so the binding must exist
 * before any setter runs. Changing displayCard or cardDesign recomputes the card's visibility and
 * background, and setDark and setOnActionClick adjust colors and the button callback afterwards.
 */
package eu.ralnovik.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.binding.MaterialButtonBinding
import app.binding.TwoLayoutsBinding
import app.listeners.BlockInvokeClickListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import eu.ralnovik.android.R
import lifecycle.CustomKeyboardStyleable

class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    lateinit var binding: MaterialButtonBinding

    /**
     * A null value hides the action button, while any non-null string, even an empty one, shows it
     * with that text.
     */
    var action: String? = null
        set(value) {
            binding.actionButton.text = value
            field = value
            binding.actionButton.visibility = if (field != null) View.VISIBLE else View.GONE
        }

    /**
     * Writes to the view held as titleText, which is not the same view that the title property
     * uses.
     */
    var description: String? = null
        set(value) {
            binding.titleText.text = value
            field = value
        }

    /**
     * Writes to the view held as subtitleText, which onFinishInflate and setDark also treat as the
     * title view.
     */
    var title: String? = null
        set(value) {
            binding.subtitleText.text = value
            field = value
        }

    var displayCard: Boolean = false
        set(value) {
            field = value
            updateCard()
        }

    /**
     * -1 is the default that init passes to getResourceId, so both null and -1 mean that no image
     * is set and the icon is hidden.
     */
    var imageReference: Int? = null
        set(value) {
            field = value
            if (value == null || value == -1) {
                binding.iconImage.isVisible = false
            } else {
                binding.iconImage.isVisible = true
                binding.iconImage.setImageResource(value)
            }
        }

    /**
     * Any value other than "PINK" or "SILVER", including the initial empty string, gives the black
     * card background.
     */
    var cardDesign: String = ""
        set(value) {
            field = value
            updateCard()
        }

    init {
        val inflater = LayoutInflater.from(this.context)
        inflater.inflate(R.layout.view_empty, this, true)
        // Each required view is looked up by ID, and a missing one throws a NullPointerException
        // that includes the resource name.
        val actionButton = ViewBindings.findChildViewById<View>(this, R.id.emptyAction) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.emptyAction))
        val description = ViewBindings.findChildViewById<View>(this, R.id.emptyDescription) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.emptyDescription))
        val imageView = ViewBindings.findChildViewById<View>(this, R.id.emptyImage) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.emptyImage))
        val cardView = ViewBindings.findChildViewById<View>(this, R.id.emptyLayoutCreditCard)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.emptyLayoutCreditCard))
        // The card icons are looked up inside the included card layout
        val chipIcon = ViewBindings.findChildViewById<View>(cardView, R.id.imageChip) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + cardView.resources.getResourceName(R.id.imageChip))
        val masterCardIcon = ViewBindings.findChildViewById<View>(cardView, R.id.imageMastercard) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + cardView.resources.getResourceName(R.id.imageMastercard))
        // If the included card root is not a ConstraintLayout, this cast throws a
        // ClassCastException.
        val cardLayout = cardView as ConstraintLayout
        val kardLogo = ViewBindings.findChildViewById<View>(cardView, R.id.logoKard) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + cardView.resources.getResourceName(R.id.logoKard))
        val cardBinding = TwoLayoutsBinding(
            cardLayout, cardLayout
        )
        val title = ViewBindings.findChildViewById<View>(this, R.id.emptyTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.emptyTitle))
        val progressBar = ViewBindings.findChildViewById<View>(this, R.id.progressBar) as LottieAnimationView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progressBar))

        // The binding must be assigned before the property assignments below, because each setter
        // dereferences this lateinit field.
        binding = MaterialButtonBinding(
            actionButton,
            description,
            imageView,
            cardBinding,
            title
        )

        // Attributes are read by index into EMPTY_VIEW_STYLEABLE, so the indices must match the
        // order of that array.
        val a = context.obtainStyledAttributes(attrs, CustomKeyboardStyleable.EMPTY_VIEW_STYLEABLE, 0, 0)
        this.title = a.getString(4)
        this.description = a.getString(1)
        this.action = a.getString(0)
        // cardDesign is still "" at this point, so if displayCard is true the card starts with the
        // black background until cardDesign is set.
        this.displayCard = a.getBoolean(2, false)
        // If the attribute is absent this yields -1, which the imageReference setter turns into a
        // hidden icon.
        this.imageReference = a.getResourceId(3, -1)
        a.recycle()
    }


    private fun updateCard() {
        // Visibility is updated on every call, but the background changes only while the card is
        // shown. A card hidden and then shown again picks up the current cardDesign then.
        binding.includedLayout.rootView.isVisible = displayCard
        if (displayCard) {
            binding.includedLayout.secondaryLayout.setBackgroundResource(
                when (cardDesign) {
                    "PINK" -> {
                        R.drawable.background_credit_card_pink
                    }
                    "SILVER" -> {
                        R.drawable.background_credit_card_silver
                    }
                    else -> {
                        R.drawable.background_credit_card_black
                    }
                }
            )
        }
    }

    /** Implementation of View */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout preview skips rebinding. At runtime this writes the values read in init to
        // the views again after inflation finishes.
        if (isInEditMode) return
        binding.subtitleText.text = title
        binding.titleText.text = description
        binding.actionButton.text = action
    }

    /**
     * dark=true gives white title text, white_70 description text and a white button with black
     * text. Otherwise the texts use dark_grey and steel and the button gets its default drawable
     * back.
     */
    fun setDark(dark: Boolean) {
        if (dark) {
            binding.subtitleText.setTextColor(resources.getColor(R.color.white))
            binding.titleText.setTextColor(resources.getColor(R.color.white_70))
            binding.actionButton.apply {
                setBackgroundColor(ContextCompat.getColor(this@EmptyView.context, R.color.white))
                setTextColor(resources.getColor(R.color.black))
            }
        } else {

            binding.subtitleText.setTextColor(resources.getColor(R.color.dark_grey))
            binding.titleText.setTextColor(resources.getColor(R.color.steel))
            binding.actionButton.apply {
                // This replaces the whole background drawable rather than just a color, which
                // undoes the plain color set in the dark branch.
                background = this@EmptyView.context.getDrawable(R.drawable.button_state_default_background)
                setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    /**
     * Add a callback to an action button
     * @param block the callback itself
     */
    fun setOnActionClick(block: () -> Unit) {
        // Each call replaces the button's previous click listener.
        binding.actionButton.setOnClickListener(BlockInvokeClickListener(block))
    }
}
