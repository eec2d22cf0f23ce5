package app.onboarding

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class ReorderResultListener(
    private val fragment: CardDiscoveryFragment
) : FragmentResultListener {

    /**
     * Called for results sent to the child fragment manager under the coupon request key.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // The reorder flag is read from the bundle and passed on to the view model
        val isReorder = bundle.getBoolean(
            "EXTRA_IS_REORDER",
            false
        )
        // The value passed is the flag the bundle held, false when absent.
        fragment.viewModel.onCouponResult(isReorder)
    }
}
