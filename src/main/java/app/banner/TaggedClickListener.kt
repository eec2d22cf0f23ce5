/*
 * One click listener picks its action by kind. Kind 0 treats target as a not-paying banner holder
 * and reports extra to its listener as a clicked banner. Any other kind treats target as a
 * radio-options binding, puts its close button into loading and asks the fragment passed as extra
 * to validate a parent-or-teen flow for its current type.
 */
package app.banner

import android.view.View
import app.binding.RadioOptionsBinding
import app.di2.Flow
import app.di2.FlowType
import app.onboarding2.OnboardingParentOrTeenFragment

class TaggedClickListener(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : View.OnClickListener {

    override fun onClick(clicked: View?) {
        // kind must match the types of target and extra; a mismatch fails only when the click
        // happens, with a ClassCastException.
        when (kind) {
            0 -> {
                with(target as BannerViewHolder.NotPayingHolder) {
                    val banner = extra as BannerAdapter.BannerItem
                    listener?.onBannerClicked(banner)
                }
            }

            else -> {
                with(target as RadioOptionsBinding) {
                    val fragment = extra as OnboardingParentOrTeenFragment
                    // Loading is switched on before validation starts; nothing in this listener
                    // switches it off.
                    closeButton.setLoading(true)
                    fragment.viewModel.value.validateFlow(
                        Flow(
                            flowType = FlowType.PARENT_OR_TEEN,
                            type = fragment.currentType
                        ), allowInternet = false
                    )
                }
            }
        }

    }
}
