/*
 * Picks and shows the UI for a KYC account-status alert, based on the alert kind and whether the
 * user is adult. Minors and unlocked accounts get a ResponseDialog overlay through showOverlay.
 * Pending or blocked adults get a non-cancelable AlertDialog from showStatusDialog, and limited
 * adults get a step list fragment. Two instance flags, overlayShown and dialogShown, stop a second
 * overlay or status dialog from opening while one is up; each flag is set after its show call and
 * cleared by that UI's dismiss or button handlers.
 */
package app.dialog

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.elledex.SimpleStepListFragment
import app.binding.ButtonOnlyBinding
import app.binding.KButtonTextsBinding
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.di2.Flow
import app.extensions.setSafeOnClickListener
import app.di2.FlowType
import app.extensions2.isAdult
import app.onboarding2.ArticleSearchFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.home.HomeContract.KycAlert
import kyc.KycFragment

public class AccountStatusOverlay public constructor()
{
    companion object
    {
        // Shows the overlay only while no other overlay of this instance is open.
        @JvmStatic
        public fun showOverlay(
            self: AccountStatusOverlay,
            fragment: BaseCoroutineFragment,
            icon: Int,
            title: String,
            message: String,
            ctaText: Int
        ): Unit {
            // Returns without building anything while an earlier overlay for this instance is
            // still open.
            if (self.overlayShown) {
                return
            }
            val overlay = ResponseDialog(fragment.requireContext())
            overlay.cancelable = true
            overlay.icon.setImageResource(icon)
            overlay.title.setText(title)
            overlay.message.setText(message)
            overlay.ctaButton.setText(fragment.requireContext().resources.getString(ctaText))
            // Both the dismiss listener and the CTA click listener clear the flag, so the overlay
            // can open again however it was closed.
            overlay.create().setOnDismissListener { self.overlayShown = false }
            overlay.setCtaClickListener { self.overlayShown = false }
            overlay.dialog?.show()
            self.overlayShown = true
        }
    }

    /**
     * Tracked apart from dialogShown, so an overlay and a status dialog do not block each other.
     */
    public var overlayShown: Boolean = false

    public var dialogShown: Boolean = false

    /**
     * Routes one alert: UNLOCKED always uses the overlay, PENDING shows the status dialog for
     * adults and nothing for minors, and LIMITED and BLOCKED split by age. For example, BLOCKED
     * for a minor shows the overlay with the warning illustration and blocked-minor texts, while
     * for an adult it opens the blocked status dialog.
     */
    public fun showAccountStatus(
        fragment: BaseCoroutineFragment,
        user: Me,
        type: KycAlert
    ): Unit {
        val resources = fragment.requireContext().resources
        when (type) {
            KycAlert.UNLOCKED -> {
                val title: String = resources.getString(R.string.overlay_congrats_minor_in_title)
                val message: String = resources.getString(R.string.overlay_congrats_minor_in_message)
                showOverlay(this, fragment, R.drawable.illustration_congrats, title, message, R.string.overlay_congrats_minor_in_action)
            }
            KycAlert.PENDING -> {
                if (user.isAdult()) {
                    showStatusDialog(fragment, KycAlert.PENDING, user)
                }
            }
            KycAlert.LIMITED -> {
                if (user.isAdult()) {
                    // This sheet goes to the fragment's child fragment manager and sets neither
                    // flag, so repeated calls are not guarded here.
                    SimpleStepListFragment.newInstance().show(fragment.childFragmentManager, "Adult Rules for adult")
                } else {
                    val title: String = resources.getString(R.string.overlay_account_limited_minor_title)
                    val message: String = resources.getString(R.string.overlay_account_limited_minor_message)
                    showOverlay(this, fragment, R.drawable.img_kardy_grin, title, message, R.string.overlay_account_limited_minor_action)
                }
            }
            KycAlert.BLOCKED -> {
                if (user.isAdult()) {
                    showStatusDialog(fragment, KycAlert.BLOCKED, user)
                } else {
                    val title: String = resources.getString(R.string.overlay_account_blocked_minor_title)
                    val message: String = resources.getString(R.string.overlay_account_blocked_minor_message)
                    showOverlay(this, fragment, R.drawable.illustration_warning, title, message, R.string.overlay_account_blocked_minor_cta)
                }
            }
            else -> {}
        }
    }

    public fun showStatusDialog(
        fragment: BaseCoroutineFragment,
        alert: KycAlert,
        user: Me
    ): Unit {
        val resources = fragment.requireContext().resources
        // Only one status dialog per instance; the flag is cleared only by the dialog's button
        // handlers.
        if (this.dialogShown) {
            return
        }
        val inflater = LayoutInflater.from(fragment.requireContext())
        // Each layout pairs with the binding below: BLOCKED uses ButtonOnlyBinding, and every
        // other alert uses KButtonTextsBinding.
        val layout: Int = when (alert) {
            KycAlert.BLOCKED -> R.layout.dialog_account_blocked
            else -> R.layout.dialog_account_pending
        }
        val view = inflater.inflate(layout, null, false)
        val alertDialog: AlertDialog = AlertDialog.Builder(fragment.requireContext(), 0)
            .setView(view)
            .setCancelable(false)
            .create()
        when (alert) {
            KycAlert.BLOCKED -> {
                val binding = ButtonOnlyBinding.bind(view)
                binding.buttonBlockedStart.setSafeOnClickListener {
                    val placeOfBirth: String? = user.profile?.placeOfBirth
                    // A missing or empty place of birth sends the user to the place-of-birth
                    // search flow first; otherwise the KYC screen opens directly.
                    val target: BaseCoroutineFragment = if (placeOfBirth.isNullOrEmpty()) {
                        ArticleSearchFragment.newInstance(Flow(FlowType.CHILD_ADULT_PLACEOFBIRTH), 0.0f, true)
                    } else {
                        KycFragment()
                    }
                    this.dialogShown = false
                    // The sheet is attached to the activity's fragment manager rather than the
                    // hosting fragment, and the dialog is dismissed only after the sheet is shown.
                    val sheet = LegacyBottomSheetFragment(target)
                    sheet.show(fragment.requireActivity().supportFragmentManager, target.fragmentTag)
                    alertDialog.dismiss()
                }
            }
            else -> {
                val binding = KButtonTextsBinding.bind(view)
                binding.dialogPendingTitle.text = resources.getString(R.string.kyc_checking_title)
                binding.dialogPendingSubtitle.text = resources.getString(R.string.kyc_checking_subtitle)
                binding.dialogPendingMessage.text = resources.getString(R.string.kyc_checking_message)
                binding.buttonPending.setText(resources.getString(R.string.kyc_checking_cta))
                binding.buttonPending.setSafeOnClickListener {
                    this.dialogShown = false
                    alertDialog.dismiss()
                }
            }
        }
        alertDialog.show()
        this.dialogShown = true
    }
}
