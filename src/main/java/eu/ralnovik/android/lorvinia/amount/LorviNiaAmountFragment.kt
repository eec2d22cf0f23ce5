/*
 * Lets the user type an amount on a custom keypad and share a money link, either their own or,
 * when they can manage a family, one for the child whose id comes in the arguments. Each key press
 * edits a decimal string, parses it into a Double and shows it with a comma. Every change to that
 * text reruns updateAmountUi, which enforces a 5.0 minimum and a 150.0 balance cap for unverified
 * users, animates the hint and sets the button. The button calls shareLink, which appends the
 * amount to the link, logs an analytics event and opens the share sheet.
 */
package eu.ralnovik.android.lorvinia.amount

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.di2.AccountViewModel
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.BaseCoroutineFragment
import app.config.AppConfig
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.databinding.FragmentRequestAmountBinding
import app.extensions.collectWhenStarted
import app.extensions.share
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.extensions2.canManageFamily
import app.extensions2.isAdult
import app.extensions2.isKycNotRequired
import app.ui.CustomSnackBar
import app.flow2.StateHolder
import app.flow2.UpstreamMappingFlow
import app.util.DateUtils
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setOnSafeClickListener
import app.ui2.viewBinding
import java.math.BigDecimal

class LorviNiaAmountFragment : BaseCoroutineFragment(), CustomKeyboardView.Listener {

    private val binding by viewBinding(FragmentRequestAmountBinding::bind)

    private val childId: String? by lazy { arguments?.getString("ARGS_CHILD_ID") }
    private val accountViewModel: AccountViewModel by activityViewModel()

    private val appConfig: AppConfig by inject()
    private val stateHolder: StateHolder by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    /**
     * Base link plus a username, set in onViewCreated; for a parent with no childId it stays empty
     * and the button gets no click listener.
     */
    private var moneyLinkUrl: String = ""

    /**
     * Whether the hint is currently scaled up; animateInfo compares against it so the same
     * animation is never replayed.
     */
    private var infoShown = false
    /**
     * Typed amount with '.' as separator; "0" means nothing entered yet. amount must always be
     * reparsed from it after an edit.
     */
    private var amountText = "0"
    private var amount: Double = 0.0

    fun animateInfo(show: Boolean) {
        // Returns when the requested state already holds, e.g. show=true while infoShown is true.
        if (infoShown && show || !infoShown && !show) return

        val animation =
            AnimationUtils.loadAnimation(
                requireContext(),
                if (show) R.anim.scale_up else R.anim.scale_down
            )
        // Keeps the last animation frame, so after scale_down the view keeps that end state even
        // though it is still marked visible below.
        animation.fillAfter = true

        binding?.infoText?.isVisible = true
        binding?.infoText?.startAnimation(animation)
        infoShown = show
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceData: Bundle?
    ): View = inflater.inflate(R.layout.fragment_request_amount, container, false)

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val me = accountViewModel.me
        val isParent = me?.canManageFamily() ?: false
        // child is used only to pick the wording of the limit snackbar.
        val membership = accountViewModel.memberships.find { it.member?.id.equals(childId) }
        val child = membership?.member

        binding?.apply {
            with(header) {
                setBackButtonVisible(true)
                setOnBackClickListener {
                    // Falls back to the activity when the fragment is not hosted by a NavHostFragment
                    val navController = try {
                        NavHostFragment.findNavController(this@LorviNiaAmountFragment)
                    } catch (e: IllegalStateException) {
                        null
                    }
                    if (navController != null) {
                        navController.navigateUp()
                    } else {
                        activity?.onBackPressed()
                    }
                }
            }

            val keyboard = keyboard
            val priceText = textPrice
            val background = clAmount
            val subText = tvSubtitle
            val button = kbuttonCta
            // Despite its name, this is the background color of the amount area, applied at the
            // next use below.
            val textColor = if (isParent) {
                resolveAttrResourceId(
                    R.attr.kColor_backgroundPrimary_2,
                    requireContext()
                )
            } else {
                resolveAttrResourceId(
                    R.attr.kColor_backgroundPurple_1,
                    requireContext()
                )
            }

            val bottomButtonsTextColor = if (isParent) {
                resolveAttrResourceId(R.attr.kColor_textPrimary, requireContext())
            } else {
                resolveAttrResourceId(
                    R.attr.kColor_textPrimaryOnColor_1,
                    requireContext()
                )
            }

            background.background = ColorDrawable(ContextCompat.getColor(requireContext(), textColor))
            keyboard.setTheme(bottomButtonsTextColor)
            header.setTheme(bottomButtonsTextColor)

            if (isParent) {
                priceText.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        bottomButtonsTextColor
                    )
                )
                button.setColorStyle(R.style.KButtonColors_Purple)
                // Without a childId nothing in this branch runs: no link, avatar, title or click
                // listener is set.
                childId?.let { id ->
                    val childMem = accountViewModel.findChildMembership(id)

                    moneyLinkUrl = appConfig.runtime.moneyLink.plus(childMem?.member?.profile?.username)
                    header.setAvatarVisible(true)

                    header.setAvatar(childMem?.member?.profile)
                    subText.isVisible = false
                    header.setText(getString(R.string.kard_link_amount_parent_title, childMem?.member?.profile?.firstName))
                    button.setOnSafeClickListener {
                        shareLink(this@LorviNiaAmountFragment, isParent, childMem?.member?.profile?.firstName)
                    }
                }
            } else {
                moneyLinkUrl = appConfig.runtime.moneyLink.plus(accountViewModel.me?.profile?.username)
                button.setColorStyle(R.style.KButtonColors_Black)
                textPrice.setTextColor(
                    ResourcesCompat.getColor(resources, bottomButtonsTextColor, null)
                )
                header.setText(getString(R.string.kard_link_amount_teen_title))
                subText.text = moneyLinkUrl.removePrefix("https://")
                subText.isVisible = true
                header.setAvatarVisible(false)
                button.setOnSafeClickListener {
                    shareLink(this@LorviNiaAmountFragment, isParent, null)
                }
            }

            with(keyboard) {
                listener = this@LorviNiaAmountFragment
                // Calls the fragment's setAmountText, not the keyboard's, so text and amount are
                // restored from the fields when the view is recreated.
                this@LorviNiaAmountFragment.setAmountText(amountText)
                setCommaLabel()
                resetRightButton()
            }

            // Every text change, from key presses or setAmountText, reruns the validation, so
            // keypad input reaches updateAmountUi only through this watcher.
            priceText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        updateAmountUi(me, isParent, child)
                    }
                }
            )

            // The call right after overrides this: with amount 0 updateAmountUi enables the button
            // again.
            kbuttonCta.isEnabled = false
        }
        updateAmountUi(me, isParent, child)

        // The activity finishes once a share of the link is reported (a new event in the state
        // holder). The collection is tied to the view lifecycle and only runs while it is STARTED.
        UpstreamMappingFlow(stateHolder.state).collectWhenStarted(viewLifecycleOwner, Lifecycle.State.STARTED) { shared ->
            if (shared) requireActivity().finish()
        }
    }

    private fun updateAmountUi(me: Me?, isParent: Boolean, childMembership: Me?) {
        val view = binding ?: return
        // For an adult whose KYC deadline is today or past, the user's own KYC decides; otherwise
        // the current membership's member does. A null result counts as verified (false).
        val isIndefinitelyUnverified = (
            if (me != null && me.isAdult() &&
                DateUtils.getDaysFromToday(me.kyc?.deadline, withTime = true) <= 0
            ) {
                accountViewModel.me?.kyc?.isKycNotRequired(true)
            } else {
                accountViewModel.getCurrentMembership()?.member
                    ?.kyc?.isKycNotRequired(true)
            }
            ) ?: false

        // Cap on balance plus requested amount, enforced only while the user is unverified.
        val maxAmountCurrentlyAvailable = 150.0
        val currentBalance = me?.bankAccount?.balance?.value ?: 0.0

        // Example: balance 120.0 and amount 40.0 give 160.0, which exceeds 150.0.
        val selectedAmountWithCurrentBalance = currentBalance + amount

        // Runs on every text change, so each key press while over the cap shows another snackbar.
        if ((selectedAmountWithCurrentBalance > maxAmountCurrentlyAvailable) && isIndefinitelyUnverified) {
            CustomSnackBar.SnackBarFactory.createFromResId(
                view.rootLayout,
                R.drawable.ic_exclamation_mark_on_circle,
                if ((childMembership?.isAdult() == true) && isParent) {
                    R.string.topup_limited_parent_adult_message
                } else if (childMembership?.isAdult() == true) {
                    R.string.topup_limited_adult_message
                } else if (isParent) {
                    R.string.topup_limited_parent_message
                } else {
                    R.string.topup_limited_teen_message
                },
                true
            ).show()
        }

        val kbuttonCta = view.kbuttonCta

        if (amount > 0.0) {
            view.infoText.setText(R.string.slash_share_min_amount_info)
            // Amounts below 5.0 show the minimum-amount hint. The button itself needs at
            // least 5.0.
            val allowedValueBetween = amount < 5.0
            animateInfo(allowedValueBetween)

            // Needs at least 5.0, and unverified users must also stay within the cap. Example:
            // unverified, balance 120.0: amount 30.0 gives 150.0 and enables, 31.0 disables.
            kbuttonCta.isEnabled =
                (amount >= 5.0 && !isIndefinitelyUnverified)
                    || isIndefinitelyUnverified && (selectedAmountWithCurrentBalance <= maxAmountCurrentlyAvailable && (amount >= 5.0))
            kbuttonCta.text = view.root.context.getString(if (isParent) R.string.kard_link_amount_parent_button else R.string.kard_link_amount_teen_button)

            // Replaces the minimum hint with the remaining allowance, e.g. balance 120.0 shows
            // Money(30.0); forces the hint up even after the 5.0 check hid it.
            if (selectedAmountWithCurrentBalance > maxAmountCurrentlyAvailable && isIndefinitelyUnverified) {
                view.infoText.text = getString(
                    R.string.topup_limited_max_teen,
                    Money(maxAmountCurrentlyAvailable - (me?.bankAccount?.balance?.value ?: 0.0))
                )
                animateInfo(true)
            }
        } else {
            // A zero amount is allowed; the button gets the "empty" label and shareLink then
            // shares the bare link.
            kbuttonCta.isEnabled = true
            kbuttonCta.text = view.root.context.getString(if (isParent) R.string.kard_link_amount_parent_button_empty else R.string.kard_link_amount_teen_button_empty)

            animateInfo(false)
        }
    }

    private fun setAmountText(normalValue: String) {
        amountText = normalValue
        amount = amountText.toDouble()
        binding?.textPrice?.text = amountText.replace(".", ",")
    }

    override fun onKeyLongPressed(key: Int) {
        //  Reset to "0"
        if (key == -2) {
            setAmountText("0")
        }
    }

    override fun onKeyPressed(key: Int) {
        when (key) {
            // decimal separator key
            -1 -> {
                // Only one separator is allowed. The early return skips reparsing because "12."
                // parses to the same value as "12".
                if (!amountText.contains('.')) {
                    amountText += "."
                    binding?.textPrice?.text = amountText.replace(".", ",")
                }
                return
            }
            // delete key
            -2 -> {
                // Safe because amountText is never empty: emptied text is reset to "0" below.
                val lastCharacter = amountText.last()

                if (lastCharacter == '.') {
                    amountText = amountText.dropLast(1)
                    // Rebuilds the integer text from amount; e.g. "12." with amount 12.0 becomes
                    // "12".
                    amountText = Math.floor(amount).toInt().toString()
                } else {
                    amountText = amountText.dropLast(1)

                    if (amountText.isEmpty()) {
                        amountText = "0"
                    }
                }
            }
            else -> {
                // Replaces the leading zero, so "0" then 7 gives "7"; pressing 0 on "0" keeps "0".
                // "0." contains '.' and takes the next branch.
                if (amountText == "0") {
                    amountText = key.toString()
                } else if (amountText.contains('.')) {
                    //  continue concatenating digits to the # when the 2 decimal place is empty
                    if (BigDecimal(amountText).scale() < 2) {
                        amountText =
                            amountText + key
                    }
                } else {
                    // Caps the integer part at five digits, so the largest whole amount is 99999.
                    if (amountText.length < 5) {
                        amountText =
                            amountText + key
                    }
                }
            }
        }

        // Reparses after each edit so amount matches the shown text for validation and sharing.
        amount = amountText.toDouble()

        binding?.textPrice?.text = amountText.replace(".", ",")
    }

    companion object {

        /**
         * Appends the amount as a path segment using Double.toString, e.g. 12.5 gives ".../12.5"
         * and 20.0 gives ".../20.0"; zero shares the bare link.
         */
        fun shareLink(fragment: LorviNiaAmountFragment, isParent: Boolean, childSalutation: String?) {
            val finalAmount = fragment.amount
            val prefixedUrl =
                if (finalAmount > 0.0) fragment.moneyLinkUrl + "/" + finalAmount else fragment.moneyLinkUrl
            // Both messages are formatted, but only the one matching isParent is shared.
            val parentText = fragment.getString(R.string.kard_link_parent_share_message, childSalutation.toString(), prefixedUrl)
            val teenText = fragment.getString(R.string.kard_link_teen_share_message, prefixedUrl)
            // Logged before sharing; a zero amount is reported as null.
            fragment.analyticsTracker.logEvent(
                AnalyticsEvent.LorviNiaShare(
                    amountStr = if (fragment.amount == 0.0) null else fragment.amount.toString(),
                    type = AnalyticsEvent.LorviNiaShare.Type.SHARE_KARD_LINK_CTA
                )
            )

            // If the fragment has no context nothing is shared, though the event was already
            // logged.
            fragment.context?.share(if (isParent) parentText else teenText)
        }
    }
}
