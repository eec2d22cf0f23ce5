/*
 * On click, clears selection from each card in the radio group, selects the card given at
 * construction and notifies the group's listener with it and its id.
 */
package app.radio.click

import android.view.View
import eu.ralnovik.android.designsystem.radiogroup.KRadioGroup
import basecard.BaseCardView

class RadioGroupClickListener(private val radioGroup: KRadioGroup, private val selectedView: View) : View.OnClickListener {

    override fun onClick(v: View) {
        radioGroup.apply {
            for (i in 0..childCount) {
                val selectableView = getChildAt(i) as? BaseCardView ?: continue
                selectableView.isSelected = false
            }
            // selectedView must be a BaseCardView, as the cast is unchecked.
            setSelectedButtonToSelectedState(selectedView as BaseCardView)
            onCheckedChangeListener?.invoke(selectedView, selectedView.id)
        }

    }


}
