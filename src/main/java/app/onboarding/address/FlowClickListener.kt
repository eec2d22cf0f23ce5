/*
 * Each click launches a new SubmitAddressJob with the form binding and flow in the fragment's
 * lifecycleScope, so the job is cancelled when that lifecycle is destroyed.
 */
package app.onboarding.address

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.EditFormBinding
import app.di2.Flow
import kotlinx.coroutines.launch

class FlowClickListener(private val fragment: AddressDeliveryFragment, private val target: EditFormBinding, private val flow: Flow) : View.OnClickListener {
    override fun onClick(v: View) { fragment.lifecycleScope.launch(block = SubmitAddressJob(fragment, target, flow)) }
}
