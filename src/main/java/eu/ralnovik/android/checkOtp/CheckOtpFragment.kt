/*
 * Shows a screen for entering a six-digit one-time code and fills it in automatically when a
 * matching SMS arrives. The fragment reads an AccountAction.Step from its arguments, hands it to
 * the view model and uses its type to choose which header views appear. A hidden text field holds
 * the typed code. Each state from the view model redraws the six boxes, the two action buttons and
 * either a countdown or a link to send a new code. While started, an SMS receiver is registered,
 * and a code it delivers is written into the hidden field like typed input.
 */
package eu.ralnovik.android.checkOtp

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import app.account.AccountAction
import app.dialogs.BaseCoroutineFragment
import app.ui2.viewBinding
import eu.ralnovik.android.R
import app.binding.FragmentCheckOtpBinding
import eu.ralnovik.android.signin.SmsReceiver
import app.extensions.setSafeOnClickListener
import app.checkotp.listeners.ActionClickListener
import app.checkotp.listeners.BackPressLambda
import app.checkotp.listeners.FragmentViewLambda
import app.checkotp.listeners.OtpTextWatcher
import app.checkotp.listeners.ShowKeyboardClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.otp.InputTextOtpUiModel
import app.ui.text3.setOnSafeClickListener
import java.util.Locale

class CheckOtpFragment : BaseCoroutineFragment(),
    SmsReceiver.OtpListener {

    /**
     * Resolved on first use, so the arguments must already be set. requireArguments throws when
     * there are none, and requireNotNull throws when no Step is stored under "ARGS_DATA_START".
     */
    val args by lazy {
        requireNotNull<AccountAction.Step>(
            requireArguments().getParcelable("ARGS_DATA_START")
        )
    }

    /**
     * A single receiver instance per fragment, reused on every onStart.
     */
    private val smsReceiver = SmsReceiver()

    /**
     * Kept so that the watcher from the previous state can be detached before a new one is added.
     */
    private var otpTextWatcher: OtpTextWatcher? = null

    /**
     * Nullable because there is no binding while the view is absent, so every access goes through
     * a safe call.
     */
    internal val binding: FragmentCheckOtpBinding? by viewBinding(FragmentCheckOtpBinding::bind)

    /**
     * Args is passed as a Koin parameter, so creating the view model also forces the lazy args
     * lookup.
     */
    private val viewModel: CheckOtpViewModel by viewModel {
        parametersOf(
            args
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates the layout; the binding delegate binds to this view afterwards.
        val view = inflater.inflate(
            R.layout.fragment_check_otp, container, false
        )
        return view
    }

    override fun onStart() {
        super.onStart()
        // Starts SMS retrieval on the application context before the receiver is registered, so
        // its broadcast has somewhere to go.
        SmsReceiver.SmsRetrieverStarter.startListening(requireContext().applicationContext)
        // Set before registration so that a broadcast arriving right away already reaches this
        // fragment.
        smsReceiver.otpListener = this
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // From API 33 the overload with an export flag is used. RECEIVER_EXPORTED lets broadcasts
        // from other apps arrive, while the permission argument limits senders to holders of that
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().applicationContext.registerReceiver(
                smsReceiver, intentFilter,
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            // Older APIs have no flag parameter, so only the action filter and the sender
            // permission apply.
            requireContext().applicationContext.registerReceiver(
                smsReceiver,
                intentFilter,
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null
            )
        }
    }

    override fun onStop() {
        // Cleared so that a code arriving while the fragment is stopped is not written into the
        // field.
        smsReceiver.otpListener = null
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focuses the hidden field and asks for the keyboard so the user can type at once.
        binding?.edittextCheckOtpRealInput?.apply {
            requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }

        // Tied to the view lifecycle, so updates stop when the view is destroyed and resume for a
        // new view.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { data ->
            data?.run {
                val otpFieldUiModel = otpFieldUiModel
                // Runs on every state emission; the previous watcher is removed so the field keeps
                // only the one built from the latest state.
                binding?.edittextCheckOtpRealInput?.let { input ->
                    otpTextWatcher?.let { input.removeTextChangedListener(it) }
                    // The new watcher is built from the current state object.
                    otpTextWatcher = OtpTextWatcher(this).also { input.addTextChangedListener(it) }
                }

                // The hidden input holds the code; each visible box shows one digit of it
                listOfNotNull(
                    binding?.includeCheckOtp0,
                    binding?.includeCheckOtp1,
                    binding?.includeCheckOtp2,
                    binding?.includeCheckOtp3,
                    binding?.includeCheckOtp4,
                    binding?.includeCheckOtp5,
                ).forEachIndexed { index, viewRef ->
                    InputTextOtpUiModel(
                        otpFieldUiModel.otp.getOrNull(index)?.toString()
                            .orEmpty(),
                        otpFieldUiModel.otp.length == index
                    ).run {
                        // Only the box at the next position to fill gets the focused drawable. For
                        // code "123", boxes 0 to 2 show 1, 2 and 3, box 3 is highlighted, and
                        // boxes 4 and 5 are empty. With all six digits, no box matches, so none is
                        // highlighted.
                        val background = ResourcesCompat.getDrawable(
                            viewRef.root.resources,
                            if (this.focused) R.drawable.bg_text_input_otp_focused else R.drawable.bg_text_input_otp_not_focused,
                            viewRef.root.context.theme
                        )
                        viewRef.otpText.text = text
                        viewRef.otpDivider.background = background
                    }
                }

                // Tapping any box reopens the keyboard, because the boxes only display digits and
                // typing happens in the hidden field.
                listOfNotNull(
                    binding?.includeCheckOtp0,
                    binding?.includeCheckOtp1,
                    binding?.includeCheckOtp2,
                    binding?.includeCheckOtp3,
                    binding?.includeCheckOtp4,
                    binding?.includeCheckOtp5,
                ).forEach { otpInputBinding ->
                    otpInputBinding.root.setOnClickListener(ShowKeyboardClickListener(this@CheckOtpFragment))
                }

                val isLoading = isLoading
                // The code is complete once every one of the six boxes holds a digit.
                val isComplete = otpFieldUiModel.otp.length == 6

                binding?.kbuttonOtpFab?.apply {
                    // The loading flag comes from the same state, so both buttons change loading
                    // state together.
                    setLoading(isLoading)
                    // Both buttons are enabled only when the full code has been entered.
                    isEnabled = isComplete
                    // The handler is rebuilt with the latest state on each emission.
                    setSafeOnClickListener(CheckOtpClickHandler(this@run))
                }

                binding?.kbuttonOtp?.apply {
                    setLoading(isLoading)
                    isEnabled = isComplete
                    // The same rules apply as for the floating button, but with the alternate
                    // click handler.
                    setSafeOnClickListener(CheckOtpAltClickHandler(this@run))
                }

                // A non-null remaining time shows the countdown and hides the link; null does the
                // opposite.
                remainingTime?.let { time ->
                    binding?.textviewCheckOtpRemainingTime?.visibility = View.VISIBLE
                    // The remaining time is shown as total minutes and seconds, independent of the
                    // time zone. For example, 90000 shows as 01:30 and 3660000 shows as 61:00.
                    val seconds = time / 1000
                    binding?.textviewCheckOtpRemainingTime?.text = getString(
                        R.string.check_otp_forgot_passcode_subtitle_remaining,
                        String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
                    )
                    // Hidden while the countdown runs, so a new code cannot be requested before
                    // the time is up.
                    binding?.textviewCheckOtpSendNewCode?.visibility = View.GONE
                } ?: run {
                    binding?.textviewCheckOtpRemainingTime?.visibility = View.GONE
                    binding?.textviewCheckOtpSendNewCode?.visibility = View.VISIBLE
                    val textToHighlight = getString(R.string.check_otp_forgot_passcode_subtitle_send_new_code)
                    val tv = binding?.textviewCheckOtpSendNewCode
                    tv?.let {
                        val ssb = SpannableStringBuilder(textToHighlight)
                        // The whole label is underlined so it reads as a link.
                        ssb.setSpan(UnderlineSpan(), 0, textToHighlight.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        tv.text = ssb
                    }
                    // Tapping the link passes the state's requestNewCodeAction, with 0, to
                    // ActionClickListener.
                    binding?.textviewCheckOtpSendNewCode?.setOnClickListener(
                        ActionClickListener(
                            requestNewCodeAction,
                            0
                        )
                    )
                }
            }
        }

        // Header setup depends only on args, so it runs once per view rather than on each state.
        binding?.let { binding ->
            val mobileNumber = PhoneNumberUtils.formatNumber(args.phoneNumber, "FR")
            when (args) {
                is AccountAction.Step.CloseAccount -> {
                    // CloseAccount uses the large title with a lock icon and a back button. It
                    // hides the alternate button and leaves the floating button as inflated.
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.textviewCheckOtpTitle.visibility = View.GONE
                    binding.tvTitle.text = getString(R.string.check_otp_forgot_passcode_title, mobileNumber)
                    binding.ivBack.visibility = View.VISIBLE
                    binding.ivBack.setOnSafeClickListener(FragmentViewLambda(this))
                    binding.ivLockTitle.visibility = View.VISIBLE
                    binding.textviewCheckOtpInfo.visibility = View.GONE
                    binding.kbuttonOtp.visibility = View.GONE
                    binding.tvNavTitle.visibility = View.GONE
                }
                is AccountAction.Step.PriteLor -> {
                    // PriteLor shows only the info line with the number, with no back button, lock
                    // icon or navigation title.
                    binding.tvTitle.visibility = View.GONE
                    binding.ivBack.visibility = View.GONE
                    binding.textviewCheckOtpTitle.visibility = View.GONE
                    binding.ivLockTitle.visibility = View.GONE
                    binding.textviewCheckOtpInfo.visibility = View.VISIBLE
                    binding.textviewCheckOtpInfo.text = getString(R.string.check_otp_forgot_passcode_title, mobileNumber)
                    binding.kbuttonOtp.visibility = View.GONE
                    binding.tvNavTitle.visibility = View.GONE
                }
                is AccountAction.Step.ChangePhoneNumber -> {
                    // ChangePhoneNumber is the only branch that swaps the floating button for
                    // kbuttonOtp. It shows a navigation title and uses a back-press action for the
                    // back button.
                    binding.root.fitsSystemWindows = true
                    binding.tvTitle.visibility = View.GONE
                    binding.ivBack.visibility = View.VISIBLE
                    binding.ivBack.setOnSafeClickListener(BackPressLambda(this@CheckOtpFragment))
                    binding.textviewCheckOtpTitle.visibility = View.VISIBLE
                    binding.ivLockTitle.visibility = View.GONE
                    binding.textviewCheckOtpInfo.visibility = View.VISIBLE
                    binding.textviewCheckOtpInfo.text = getString(R.string.check_otp_forgot_passcode_title, mobileNumber)
                    binding.kbuttonOtp.visibility = View.VISIBLE
                    binding.kbuttonOtpFab.visibility = View.GONE
                    binding.tvNavTitle.visibility = View.VISIBLE
                    binding.tvNavTitle.setText(R.string.forgot_passcode_toolbar_title_otp)
                }
            }
        }
    }

    /**
     * Called when the receiver reports a code. Setting the hidden field's text fires the text
     * watcher just as typing would. The call does nothing when there is no view.
     */
    override fun onOtpReceived(otp: String) {
        binding?.let {
            it.edittextCheckOtpRealInput.setText(otp)
        }
    }
}
