/*
 * Routes one click to one of two actions chosen by type, with first and second cast to whatever
 * that action needs. BACK passes a chip item's value to a text-input listener, and any other type
 * leaves the top-up reason screen.
 */
package app.ui

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import app.ui.text3.hideKeyboard
import app.binding.AvatarFormBinding
import eu.ralnovik.android.designsystem.ChipAdapter
import eu.ralnovik.android.parentrequest.TopupRequestReasonFragment
import timber.log.Timber

class DispatchClickListener2(
    private val type: Int,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {
    private companion object {
        const val BACK = 0
    }

    override fun onClick(v: View) {
        when (type) {
            BACK -> {
                // For BACK, first must be the chips' TextInputListener and second a chip Item.
                val helper = first as ChipAdapter.TextInputListener
                val item = second as ChipAdapter.Item
                helper.updateText(item.value, true)
            }

            else -> {
                // Any type other than BACK lands here, so first and second must be the fragment
                // and its binding, or the casts throw ClassCastException.
                val fragment = first as TopupRequestReasonFragment
                val binding = second as AvatarFormBinding
                fragment.requireContext().hideKeyboard(binding.editReason, 0)
                val flowId = fragment.flowArgument
                // With a flow argument, its id goes to the flow view model; without one, the
                // screen pops the back stack, and a failure there, such as no NavController, is
                // logged rather than thrown.
                if (flowId != null) {
                    fragment.flowViewModel.emitFlowId(flowId.id)
                } else {
                    try {
                        NavHostFragment.findNavController(fragment).popBackStack()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }
}
