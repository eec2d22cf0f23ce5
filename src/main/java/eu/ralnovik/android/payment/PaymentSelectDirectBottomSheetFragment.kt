/*
 * Shows a fully expanded bottom sheet for the contact chosen earlier in the payment flow, offering
 * to ask for money or to send it. The contact and the chosen direction live in a
 * PaymentSetupViewModel scoped to the activity. The sheet reads the contact from it and writes the
 * direction back before navigating to the amount screen, which shares the same instance.
 */
package eu.ralnovik.android.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.contacts.ui.ContactItem
import app.dialogs.BaseBottomSheetFragment
import app.listitem.ListItemConfig
import app.listitem.listItem
import app.payment.ContactsPayload
import app.payment.PaymentSetupViewModel
import app.ui.text.UiText
import app.ui2.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentPaymentSelectDirectionBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PaymentSelectDirectBottomSheetFragment : BaseBottomSheetFragment() {
    private val binding: FragmentPaymentSelectDirectionBinding? by viewBinding {
        FragmentPaymentSelectDirectionBinding.bind(it)
    }
    /**
     * Activity scope gives every fragment in the same activity that uses activityViewModel this
     * same instance, which is how the selected contact and direction cross screens.
     */
    private val viewModel: PaymentSetupViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_payment_select_direction, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog
        val behavior = dialog.behavior
        // With the collapsed state skipped, a downward drag dismisses the sheet instead of
        // stopping halfway, and the sheet opens at full height.
        behavior.skipCollapsed = true
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            when (val values = viewModel.contact) {
                is ContactItem.ContactModelItem -> {
                    binding.avatar.setAvatar(values.avatar, values.name)
                    binding.name.text = values.name
                    binding.username.text = values.userName
                    binding.includeAsk.listItem(ListItemConfig(
                        null,
                        R.drawable.ic_ask_topup_arrow,
                        UiText.ResourceText(R.string.payment_button_ask)
                    ) {
                        // The direction is written before navigating, so it is already set when
                        // the amount destination is created.
                        viewModel.state.value = ContactsPayload.REQUEST
                        findNavController().navigate(R.id.action_select_direction_to_amount, null)
                    })
                    binding.includeSend.listItem(ListItemConfig(
                        null,
                        R.drawable.ic_send_topup_arrow,
                        UiText.ResourceText(R.string.payment_button_send)
                    ) {
                        viewModel.state.value = ContactsPayload.SEND
                        findNavController().navigate(R.id.action_select_direction_to_amount, null)
                    })
                }
                else -> Unit
            }
        }
    }
}
