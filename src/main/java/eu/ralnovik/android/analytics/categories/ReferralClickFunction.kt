/*
 * Handles a referral click by sending the view model an EmptyEvent navigation event.
 */
package eu.ralnovik.android.analytics.categories

internal class ReferralClickFunction(private val viewModel: CategoriesViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(CategoriesViewModel.CategoriesEvent.EmptyEvent)
    }
}
