/*
 * Function object that passes each clicked category code straight to the view model's
 * onCategoryClicked.
 */
package analytics.categories.ui

import eu.ralnovik.android.analytics.categories.CategoriesViewModel

internal class CategoryClickHandler(
    private val receiver: CategoriesViewModel
) : (String) -> Unit {
    override fun invoke(code: String) {
        receiver.onCategoryClicked(code)
    }
}
