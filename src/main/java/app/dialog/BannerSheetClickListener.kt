/*
 * Adapts a click to the builder's primary-button callback, passing the sheet and the binding's btn
 * view; when no primary button or callback is set, the click does nothing.
 */
package app.dialog

import android.view.View
import app.binding.ShapedImageButtonBinding
import app.dialog.BottomSheetDialogBuilder.PlainBottomSheetBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog

public class BannerSheetClickListener public constructor(
    public val sheetHolder: PlainBottomSheetBuilder,
    public val sheet: BottomSheetDialog,
    public val binding: ShapedImageButtonBinding
) : (View) -> Unit {

    override fun invoke(view: View): Unit {
        val onClickListener = this.sheetHolder.primaryButton?.onClickListener
        onClickListener?.invoke(this.sheet, this.binding.btn)
    }
}
