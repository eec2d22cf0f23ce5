/*
 * Wraps a VelleVanPhysicalViewModel as a zero-argument function reference to its
 * displayReasonDetailDesign member, so it can be passed wherever a () -> Unit callback is
 * expected.
 */
package app.vellevan

import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel.ReasonDetail
import kotlin.jvm.internal.FunctionReferenceImpl

class DesignReasonDetailRef(viewModel: VelleVanPhysicalViewModel) : FunctionReferenceImpl(
    0, viewModel,
    VelleVanPhysicalViewModel::class.java,
    "displayReasonDetailDesign", "displayReasonDetailDesign\$app_release()V", 0
), Function0<Unit> {

    override fun invoke() {
        val viewModel = receiver as VelleVanPhysicalViewModel
        // childId and cardId are read when invoked, not when constructed, so later changes to them
        // are picked up.
        viewModel.navigate(ReasonDetail.ReasonDetailDesign(viewModel.childId, viewModel.cardId))
    }
}
