/*
 * Marks the home view model inactive each time this callback is invoked.
 */
package eu.ralnovik.android.home

class CloseSheetLambda(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel
            .setActive(false)
    }
}
