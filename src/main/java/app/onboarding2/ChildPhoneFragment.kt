/*
 * Runs the onboarding step where a phone number is entered for a child, either typed or picked
 * from the device contacts, with a surprise toggle alongside it. onViewCreated reads the flow and
 * mode from the arguments, seeds the profile from the flow's JSON, wires the header, progress bar
 * and listeners, and pre-fills the number from the child form input kept in the shared view model.
 * Picking a contact runs as a chain: a permission result with code 23 opens the contact picker
 * with code 24, and the result for 24 is read back into the phone field. collectProfile merges the
 * stored profile with the current field and switch values, and errors from the view model are
 * shown as a snackbar.
 */
package app.onboarding2

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.core.view.isVisible

import com.google.android.material.snackbar.Snackbar

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.binding.AvatarHeaderBinding2
import app.dialogs.BaseCoroutineFragment
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.extensions.EmptyTextWatcher
import app.extensions.fromHtml
import app.extensions.setProgressFraction
import app.extensions.styleErrorSnackbar
import app.ui.text3.hideKeyboard
import app.ui2.viewBinding
import app.util.DateUtils
import app.util.InputValidator
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.databinding.FragmentOnboardingChildPhoneBinding

/**
 * Fragment for the child's phone screen.
 */
class ChildPhoneFragment : BaseCoroutineFragment(R.layout.fragment_onboarding_child_phone) {

    val binding by viewBinding { FragmentOnboardingChildPhoneBinding.bind(it) }

    val childPhoneViewModel by activityViewModel<OnboardingFlowViewModel>()
    private val membershipViewModel by activityViewModel<AccountViewModel>()

    internal val tracker: AnalyticsTracker by inject()
    internal val session: InputValidator by inject()

    private var profile: Profile? = null

    internal lateinit var flow: Flow

    /**
     * Builds the profile from the current inputs. The id falls back to the first membership's
     * member id when no profile was loaded. An empty phone field becomes null. The surprise flag
     * comes from the switch, or from the stored profile if there is no binding, and otherwise
     * defaults to false.
     */
    fun collectProfile() =
        Profile(
            id = profile?.id ?: membershipViewModel.memberships.firstOrNull()?.member?.id,
            firstName = profile?.firstName,
            lastName = profile?.lastName,
            phoneNumber = (binding?.phoneNumber?.text?.let { if (it.isNotEmpty()) it else null }),
            birthday = profile?.birthday,
            email = profile?.email,
            referralCode = membershipViewModel.currentMembership?.member?.referralCode,
            isSurprise = binding?.switchSurprise?.isChecked ?: profile?.isSurprise ?: false
        )

    /**
     * Enables the validate button whenever the field holds any text at all. Formatting characters
     * count, so a field holding only "(" still enables it.
     */
    fun updateSubmitButton() {
        val phoneNumber = binding?.phoneNumber?.text
        val validPhone = !phoneNumber.isNullOrEmpty()
        binding?.buttonValidate?.isEnabled = validPhone
    }

    /**
     * Any result other than RESULT_OK shows the cancel toast, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 24) {
                val contactData: Uri? = data?.data
                val cr: ContentResolver = requireActivity().contentResolver
                val cur: Cursor? =
                    cr.query(
                        contactData ?: Uri.EMPTY, null, null,
                        null, null
                    )
                // Throws if the query returned no cursor. Once obtained, the cursor is closed on
                // every path.
                cur!!.use {
                // Only the first row of the picked contact is read.
                if (cur.moveToFirst()) {
                    val contactId: String? =
                        cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
                    val hasPhone: String =
                        cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                    // HAS_PHONE_NUMBER comes back as text, so "1" becomes 1 here and the phone
                    // lookup runs.
                    if (hasPhone.toInt() == 1) {
                        val phones: Cursor? = requireActivity().contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(contactId), null
                        ).let { it }
                        // Each matching number overwrites the field, so the contact's last phone
                        // row wins. For a contact with two numbers, the field ends up holding the
                        // second row's number.
                        while (phones!!.moveToNext()) {
                            val number = phones.getString(
                                phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            )
                            binding?.phoneNumber?.text = number
                        }
                        phones.close()
                    }
                }
                }
            }
        } else {
            Toast.makeText(requireContext(), "Cancelled", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 23 is the permission request. Only a granted first result opens the picker, and it
        // uses request code 24, which onActivityResult handles.
        if (requestCode == 23) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                )
                startActivityForResult(intent, 24);
            } else {
                Toast.makeText(requireContext(), "Permission denied...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no binding the view is left unwired, and the same happens below when the flow
        // argument is missing, before any event is logged.
        binding ?: return

        flow = arguments?.getParcelable(EXTRA_FLOW) ?: return
        val showBack = arguments?.getBoolean(EXTRA_ONBOARDING) ?: false

        tracker.logEvent2(flow.id.trackingName())
        profile = flow.value?.let { Profile.fromJson(it) }


        // Use the most recently created member; a member without a creation date counts as created now
        if (flow.id == FlowType.PARENTHOME_ADDCHILD_PHONE) {
            val lastCreated = membershipViewModel.memberships.maxByOrNull {
                DateUtils.parseDate(it.member?.createdAt) ?: Date()
            }
            // With no memberships, maxByOrNull gives null and the id becomes "-1". If no profile
            // was parsed, the copy is skipped and the profile stays null.
            val uuid: String = lastCreated?.member?.id ?: "-1"
            profile = profile?.copy(id = uuid)
        }


        binding?.headerView?.let {
            val headerBinding = AvatarHeaderBinding2.bind(it)

            // Back button visibility depends on the flow step
            headerBinding.buttonBack.visibility = if (flow.id.hasBackButton()) {
                View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the header layout.
                View.INVISIBLE
            }

            // In onboarding mode, show the header action icon
            if (flow.id.hasHeaderAction() && showBack) {
                it.showIconAction()
            }

            headerBinding.buttonBack.setOnClickListener(
                SubmitClickListener(this)
            )
        }

        // When no progress was stored, Bundle.getFloat returns 0f.
        binding?.onboardingProgressBarContainer?.onboardingProgressBar
            ?.setProgressFraction(arguments?.getFloat(EXTRA_PROGRESS))

        // The surprise title and artwork depend on the current date
        val title =
            if (isSurpriseCampaignActive()) R.string.surprise_title else R.string.surprise_xmas_title
        val icon =
            if (isSurpriseCampaignActive()) R.drawable.emoji_surprise else R.drawable.emoji_surprise_xmas
        isSurpriseCampaignActive()

        val subtitleString = String.fromHtml(getString(R.string.onboarding_child_phone_subtitle))
        binding?.tvInfo?.text = subtitleString
        // The subtitle is hidden only in the add-child form flow.
        binding?.tvInfo?.isVisible = flow.id != FlowType.PARENTHOME_ADDCHILD_FORM

        binding?.phoneNumber?.apply {
            hint = getString(R.string.onboarding_child_phone_hint, profile?.firstName)
            inputType = InputType.TYPE_CLASS_PHONE
            addTextChangedListener(PhoneNumberFormattingTextWatcher("FR"))
        }

        val noPhoneText = getString(
            R.string.onboarding_parent_child_phone_no_phone,
            profile?.firstName
        )
        // This text is replaced further down by an underlined version that uses the child form's
        // first name.
        binding?.btnNoPhone?.text = noPhoneText
        binding?.tvSurpriseTitle?.setText(title)
        binding?.ivSurprise?.setImageResource(icon)
        binding?.btnNoPhone?.isVisible = showBack
        binding?.layoutSurprise?.isVisible = showBack

        val textWatcher = object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()
            }
        }

        // The switch drives the artwork's color. A saturation of 0 draws it in grayscale and 1
        // restores its colors. The one matrix is reused, and a fresh filter is built from it on
        // each change.
        val matrix = ColorMatrix()
        val switch = binding!!.switchSurprise
        matrix.setSaturation(if (switch.isChecked) 1f else 0f)

        binding?.ivSurprise?.colorFilter = ColorMatrixColorFilter(matrix)
        switch.setOnCheckedChangeListener { _, isChecked ->
            matrix.setSaturation(if (isChecked) 1f else 0f)
            binding?.ivSurprise?.colorFilter = ColorMatrixColorFilter(matrix)
        }

        binding?.phoneNumber?.let {
            it.addTextChangedListener(textWatcher)

            // Returns true, consuming the action, only for Done while the validate button is
            // enabled. In that case the button is clicked programmatically.
            it.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_DONE && binding?.buttonValidate?.isEnabled == true)
                    .also { done -> if (done) binding?.buttonValidate?.performClick() }
            }

            it.addTextChangedListener(PhoneNumberFormattingTextWatcher("FR"))
        }

        var spanBuilder = SpannableStringBuilder()
        spanBuilder.append(
            getString(R.string.pick_contact_from_phone),
            UnderlineSpan(),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding?.btnContact?.text = spanBuilder

        binding!!.btnContact.setOnClickListener(
            TeenContactPickListener(this)
        )

        // Input saved under the add-child form takes precedence over the parent child form input.
        val childFlow =
            childPhoneViewModel.userInputs[FlowType.PARENTHOME_ADDCHILD_FORM]
                ?: childPhoneViewModel.userInputs[FlowType.PARENT_CHILD_FORM]
        val child = Profile.fromJson(childFlow)
        // The text watcher is already attached at this point, so this pre-fill passes through
        // updateSubmitButton.
        binding?.phoneNumber?.text = child?.phoneNumber

        binding?.buttonValidate?.setOnClickListener(
            ValidateAndSubmitClickListener(this)
        )

        spanBuilder = SpannableStringBuilder()
        spanBuilder.append(
            getString(
                R.string.onboarding_parent_child_phone_no_phone,
                child?.firstName
            ), UnderlineSpan(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding?.btnNoPhone?.text = spanBuilder

        binding!!.btnNoPhone.setOnClickListener(
            ChildNoPhoneClickListener(this)
        )

        // Sets the button's starting state from whatever the field holds after pre-filling.
        updateSubmitButton()

        // Each error emission hides the keyboard, stops the button's loading state and shows the
        // first error's message. An empty list gives an empty snackbar text.
        childPhoneViewModel.errorsLiveData.observe(viewLifecycleOwner) {
            binding?.phoneNumber?.let {
                hideKeyboard(requireContext(), it)
            }

            binding?.buttonValidate?.isLoading = false
            val message = it.value.firstOrNull()?.message ?: ""
            val snack = Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT)
            snack.styleErrorSnackbar()
            snack.show()

        }
    }

    companion object {
        private const val EXTRA_PROGRESS = "progress"
        private const val EXTRA_FLOW = "flow"
        private const val EXTRA_ONBOARDING = "onboardingMode"
        private const val EXTRA_SHIPPING = "shippingAddress"

        fun newInstance(
            flow: Flow,
            progress: Float?,
            onboardingMode: Boolean
        ): ChildPhoneFragment {
            return ChildPhoneFragment().apply {
                // Reuses any existing arguments bundle. Progress is stored only when it is
                // non-null, so a missing progress reads back as 0f in onViewCreated.
                arguments = (this.arguments ?: Bundle()).apply {
                    progress?.let { putFloat(EXTRA_PROGRESS, it) }
                    putParcelable(EXTRA_FLOW, flow)
                    putBoolean(EXTRA_ONBOARDING, onboardingMode)
                    putParcelable(EXTRA_SHIPPING, null)
                }
            }
        }

        /**
         * True once the current time is past the fixed cutoff. The cutoff is parsed without a
         * zone, so it is read in the device's default time zone. onViewCreated shows the surprise
         * title and artwork while this is true, and the Christmas variants before that.
         */
        fun isSurpriseCampaignActive(): Boolean {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                .run { Date().compareTo(this.parse("2022-12-18T23:59:59")) > 0 }
        }
    }
}
