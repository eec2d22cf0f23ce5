/*
 * Forwards each view click to the callback with the stored button model.
 */
package ui.selectamount

import android.view.View

class AmountClickListener(
   val clickListener: (SelectAmountButtonUiModel) -> Unit,
   val uiModel: SelectAmountButtonUiModel
) : View.OnClickListener {
   override fun onClick(view: View?) {
      clickListener.invoke(uiModel)
   }
}
