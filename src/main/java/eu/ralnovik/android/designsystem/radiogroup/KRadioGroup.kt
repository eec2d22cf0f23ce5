package eu.ralnovik.android.designsystem.radiogroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import basecard.BaseCardView
import app.radio.click.RadioGroupClickListener

/**
 * Holds radio-style cards in a ConstraintLayout: each BaseCardView added as a child gets a
 * RadioGroupClickListener, built from this group and that card, on its first inner view.
 * setSelectedButtonToSelectedState only marks the given card as selected and leaves the other
 * cards unchanged.
 */
class KRadioGroup(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs, 0) {

    var onCheckedChangeListener: ((View, Int) -> Unit)? = null

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is BaseCardView) {
            // The card must already contain a child when it is added here, since that first child
            // receives the click listener.
            child.getChildAt(0).setOnClickListener(RadioGroupClickListener(this, child))
        }
        super.addView(child, index, params)
    }

    fun setSelectedButtonToSelectedState(selectedButton: BaseCardView) {
        selectedButton.isSelected = true
    }

    companion object {
        const val defaultState: Int = 0
    }

}
