/*
 * Moves the pager forward one page per click, and past the last page asks the viewModel to
 * validate the PARENT_KARD_PRESENTATION flow.
 */
package app.onboarding2

import android.view.View
import app.binding.TabbedPagerBinding
import app.di2.Flow
import app.di2.FlowType

class NextStepClickListener(
  private val it: TabbedPagerBinding,
  private val fragment: OnboardingKardPresentationFragment
): View.OnClickListener {
  override fun onClick(view: View?) {
    with(fragment) {
      val pager = it.pager
      val currentItem = pager.currentItem
      // From pages 0 to 2 the pager steps forward. At index 3 or higher, validation runs instead.
      if (currentItem < 3) {
        pager.setCurrentItem(currentItem + 1)
      } else {
        viewModel.validateFlow(Flow(FlowType.PARENT_KARD_PRESENTATION), false)
      }
    }
  }
}
