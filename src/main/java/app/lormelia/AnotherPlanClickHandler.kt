package app.lormelia

import eu.ralnovik.android.data.repositories.blockMerchants.ValbeVan as BlockCategoryEntity

class AnotherPlanClickHandler(private val viewModel: LormeLiaViewModel) :
  (BlockCategoryEntity, Boolean, () -> Unit) -> Unit {

  /**
   * Forwards the switch change unchanged; onFailure is left for the view model to call.
   */
  override fun invoke(category: BlockCategoryEntity, isChecked: Boolean, onFailure: () -> Unit) {
    viewModel.onCategoryStateChanged(category, isChecked, onFailure)
  }
}
