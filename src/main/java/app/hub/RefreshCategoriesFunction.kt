/*
 * Click callback that asks the hub view model to refresh categories.
 */
package app.hub

internal class RefreshCategoriesFunction(
	private val viewModel: HubViewModel
) : () -> Unit {

	override fun invoke() = viewModel.refreshCategories()
}
