/*
 * Turns the view model's category-state handler into a plain function value, forwarding all three
 * arguments unchanged.
 */
package app.lormelia

import eu.ralnovik.android.data.repositories.blockMerchants.ValbeVan

class AnotherPlanClickHandler(private val viewModel: LormeLiaViewModel) :
  (ValbeVan, Boolean, () -> Unit) -> Unit {

  override fun invoke(category: ValbeVan, isChecked: Boolean, onFailure: () -> Unit) {
    viewModel.onCategoryStateChanged(category, isChecked, onFailure)
  }
}
