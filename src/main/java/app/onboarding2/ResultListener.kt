/*
 * For any fragment result, whatever the request key or bundle, forces AccountCreationFragment's
 * view model to refresh.
 */
package app.onboarding2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class ResultListener(val fragment: AccountCreationFragment) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        fragment.viewModel.refresh(true)
    }
}
