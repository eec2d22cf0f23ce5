package app.card

import android.content.DialogInterface
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualCardViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same bound dismissDialog reference as the A and B variants; invoke casts the receiver and
 * forwards the dialog unchanged.
 */
class FinishDialogRefC (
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
