/*
 * Bottom sheet that takes the user from a passcode check to pushing a card into Google Pay. The
 * validate button opens the passcode screen with request 22. A successful result makes sure the
 * wallet client exists, asks for the active wallet id and hands a device id and wallet id to
 * provisionWallet. The push itself waits on securityResult, observed from onViewCreated, and uses
 * the account's home address, display name and phone number.
 */
package app.googlepay

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di2.AccountViewModel
import databinding.FragmentGooglePayActivationBinding
import app.ui2.viewBinding
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.inflateView
import app.extensions.fromHtml
import app.preferences.PreferencesStore
import eu.ralnovik.android.R
import googlepay.GooglePayManager
import googlepay.StableHardwareIdCallback
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GooglePayActivationFragment : BaseBottomSheetFragment() {
    companion object

    private val binding by viewBinding(FragmentGooglePayActivationBinding::bind)
    private val walletManager: GooglePayManager by inject()
    private val viewModel: WalletSecurityViewModel by activityViewModel()
    private val userViewModel: AccountViewModel by activityViewModel()
    private val preferencesHelper: PreferencesStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateView(R.layout.fragment_google_pay_activation, container)

    /**
     * Any other request code, or request 22 with a cancelled passcode, goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 22 is the passcode request started by FragmentClickListener
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            // Google Pay's client, made for this activity as the wallet manager makes it, unless made before.
            walletManager.ensureClient(requireActivity()) {}
            // The activity is passed in a WeakReference, so the pending callback does not keep it
            // alive.
            walletManager.client.activeWalletId.addOnCompleteListener(
                StableHardwareIdCallback(
                    walletManager,
                    { deviceId, walletId -> viewModel.provisionWallet(deviceId, walletId) },
                    WeakReference(requireActivity()),
                )
            )
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The sheet opens fully expanded with no peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        expanded = true
        peekHeight = 0
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set on every view creation, not only after activation.
        preferencesHelper.flagDisplayGooglePayEnable = true

        val account = userViewModel.getMe()

        // Read before observe, since LiveData hands any held value to a new observer straight
        // away.
        var skipStale = viewModel.securityResult.value != null
        viewModel.securityResult.observe(viewLifecycleOwner) {
            // A value left from an earlier opening is delivered first and is skipped.
            if (skipStale) {
                skipStale = false
                return@observe
            }
            dismiss()
            // it!! throws on a null value, but loadGooglePaySecurity never sets null; a missing
            // name or phone goes as an empty string.
            walletManager.pushCard(
                WeakReference(requireActivity()),
                it!!,
                account?.profile?.homeAddress,
                account?.profile?.displayName() ?: "",
                account?.phoneNumber ?: ""
            )
            // Makes the push one-shot for this view, so later values are not handled again.
            viewModel.securityResult.removeObservers(viewLifecycleOwner)
        }

        binding?.run {
            // A missing account or age counts as 0; age 16 hides the warning, while 15 leaves it
            // as the layout sets it.
            if ((account?.profile?.age ?: 0) >= 16) {
                with(bodyWarn) {
                    visibility = View.GONE
                    text = String.fromHtml(getString(R.string.google_pay_warn_under_16))
                }
            }
            // Type 0 is the only kind FragmentClickListener acts on.
            validateBtn.setOnClickListener(
                FragmentClickListener(
                    this@GooglePayActivationFragment,
                    0,
                )
            )
            header.setOnBackClickListener {
                dismiss()
            }
        }
    }
}
