/*
 * Callback that closes the given SpendingLimitStoryActivity when invoked.
 */
package eu.ralnovik.android.callero.presentation

class FinishActivityCallback(private val activity: SpendingLimitStoryActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
