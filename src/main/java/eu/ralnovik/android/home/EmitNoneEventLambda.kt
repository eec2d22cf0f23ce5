/*
 * Sends the None event to the given view model when invoked.
 */
package eu.ralnovik.android.home

internal class EmitNoneEventLambda(
    private val viewModel: HomeViewModel2
) : () -> Unit {
    override fun invoke() {
        viewModel.send(HomeViewModel2.HomeEvent.None)
    }
}
