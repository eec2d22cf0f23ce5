/*
 * Callback that asks the settings fragment's view model to reload its content.
 */
package app.cards

class RefreshContentAction(private val screen: CardSettingsFragment) : () -> Unit {
    override fun invoke() {
        screen.viewModel.refresh()
    }
}
