/*
 * Closes a confirmation dialog by dismissing the owner's dialog when one is set. With no dialog,
 * it emits the owner's flow id to the shared view model, if a flow is set.
 */
package app.onboarding2

class DismissDialogAction(
    private val owner:ConfirmationDialogFragment
):Function0<Unit>{
    override fun invoke() {
        val dialog = owner.dialog
        if(dialog != null){
            dialog.dismiss()
        }else {
            val flowId = owner.flow
            if(flowId != null){
                owner.sharedViewModel.emitFlowId(flowId.id)
            }
        }
    }
}
