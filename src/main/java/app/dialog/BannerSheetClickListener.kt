package app.dialog

import app.binding.ShapedImageButtonBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

public class BannerSheetClickListener public constructor(
    public val sheetHolder: PlainBottomSheetBuilder,
    public val sheet: BottomSheetDialog,
    public val binding: ShapedImageButtonBinding
) : () -> Unit {

    /**
     * The listener is read at click time. With no primary button or listener set, the click does
     * nothing.
     */
    override fun invoke(): Unit {
        val onClickListener = this.sheetHolder.primaryButton?.onClickListener
        onClickListener?.invoke(this.sheet, this.binding.btn)
    }
}
