package app.vellevan

import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel.ReasonDetail
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Wraps a VelleVanPhysicalViewModel as a zero-argument function reference to its
 * displayReasonDetailLost member, so it can be passed wherever a () -> Unit callback is expected.
 */
class LostReasonDetailRef(viewModel: VelleVanPhysicalViewModel) : FunctionReferenceImpl(
    0, viewModel,
    VelleVanPhysicalViewModel::class.java,
    "displayReasonDetailLost", "displayReasonDetailLost\$app_release()V", 0
), Function0<Unit> {

    override fun invoke() {
        val viewModel = receiver as VelleVanPhysicalViewModel
        // childId and cardId are read when invoked, not when constructed, so later changes are
        // picked up.
        viewModel.navigate(ReasonDetail.ReasonDetailLost(viewModel.childId, viewModel.cardId))
    }
}
