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
        // The reorder flag is read but the view model is always told it is not a reorder
        bundle.getBoolean(
            "EXTRA_IS_REORDER",
            false
        )
        // The value passed is a constant false, whatever the bundle held.
        fragment.viewModel.onCouponResult(false)
    }
}
