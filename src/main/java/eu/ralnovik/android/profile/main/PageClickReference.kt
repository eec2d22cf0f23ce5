/*
 * Turns a page index callback into a write to the view model's selectedItem, so a click selects
 * that page.
 */
package eu.ralnovik.android.profile.main

class PageClickReference(private val viewModel: ProfileMainViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.selectedItem.value = index
    }
}
