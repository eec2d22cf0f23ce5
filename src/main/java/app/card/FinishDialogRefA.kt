package app.card

import android.content.DialogInterface
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualCardViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the view model's dismissDialog taking a DialogInterface; invoke casts the
 * stored receiver back and forwards the dialog unchanged.
 */
class FinishDialogRefA(
    viewModel: ReorderVirtualCardViewModel,
) : FunctionReferenceImpl(
    1,
    viewModel,
    ReorderVirtualCardViewModel::class.java,
    "dismissDialog",
    "dismissDialog(Landroid/content/DialogInterface;)V",
    0
),
    Function1<DialogInterface, Any?> {
    override fun invoke(dialog: DialogInterface) {
        (receiver as ReorderVirtualCardViewModel).dismissDialog(dialog)
    }

}
