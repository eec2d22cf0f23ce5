/*
 * Applies a button model to a TextView: its text, its selected state, a background tint chosen by
 * that state, and a click listener that carries the model.
 */
package ui.selectamount

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.text3.resolveAttrResourceId
import eu.ralnovik.android.R

object SelectAmountButtonBinder {
   fun bind(
      view: TextView,
      uim: SelectAmountButtonUiModel,
      onClickListener: (SelectAmountButtonUiModel) -> Unit
   ) {
      view.text = uim.text
      view.isSelected = uim.isSelected
      val color = if (view.isSelected) {
         R.attr.kColor_backgroundPurple_2
      } else {
         R.attr.kColor_backgroundPrimary_1
      }

      // The theme attribute is first resolved to a colour resource for the view's context, then
      // turned into a single-colour tint.
      view.backgroundTintList =
         ColorStateList.valueOf(ContextCompat.getColor(view.context, resolveAttrResourceId(color, view.context)))
      // Replaces any earlier listener, so a rebound view reports only its latest model.
      view.setOnClickListener(AmountClickListener(onClickListener, uim))
   }
}
