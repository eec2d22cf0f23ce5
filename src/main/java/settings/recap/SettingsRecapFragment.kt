/*
 * Shows a recap of profile settings, either for the signed-in user or for another parent, as cards
 * of InfoItem rows in a RecapAdapter, built from the shared AccountViewModel. newInstance stores
 * two flags in the arguments, and onViewCreated reads them into parentInfos and otherParent before
 * the first render. The list is then rendered at once, again on each userLiveData emission, and
 * again in onResume. renderMe picks one of three layouts: fields for a family manager, the user's
 * own fields, or one card per parent membership. Tapping a row opens SettingsUpdateFragment, but
 * phone rows first pass through PasscodeActivity and reach it from onActivityResult.
 */
package settings.recap

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.ui4.RecapAdapter
import app.ui4.RecapAdapter.InfoItem
import app.ui4.RecapAdapter.ListItem
import app.avatar.SnapPickerFactory
import app.binding.ListScreenBinding
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.extensions.addFragment
import app.extensions.findFragmentManager
import app.extensions2.canManageFamily
import app.extensions2.isAdult
import app.util.InputValidator
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.settings.SettingsUpdateFragment
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsRecapFragment : BaseCoroutineFragment(R.layout.fragment_settings_recap), RecapAdapter.RecapItemListener {

    private val binding by viewBinding(ListScreenBinding::bind)

    companion object {
        // Both flags default to false, and the argument keys must match the ones read in
        // onViewCreated.
        fun newInstance(
            parentInfos: Boolean = false,
            isOtherParent: Boolean = false,
        ): SettingsRecapFragment =
            SettingsRecapFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("parentInfos", parentInfos)
                    putBoolean("OTHER_PARENT", isOtherParent)
                }
            }
    }

    private val viewModel: AccountViewModel by sharedViewModel()
    /**
     * Lazy, so canManageFamily is read from viewModel.me only once, on first access (normally
     * onViewCreated attaching the adapter); later changes to the user do not change this flag.
     */
    private val adapter: RecapAdapter by lazy {
        val me = viewModel.me
        RecapAdapter(this, me?.canManageFamily() == true)
    }
    private val settingsViewModel: SettingsRecapViewModel by viewModel()
    private val phoneFormatter by inject<InputValidator>()

    /**
     * Handed to RecapScreenObserver in onViewCreated.
     */
    private val pickPhotoHandler by SnapPickerFactory(this)

    override fun onRecapItemClick(item: RecapAdapter.InfoItem) {
        // Phone rows open the update screen only after a passcode check; the result comes back in
        // onActivityResult under the same request code.
        if (item.type == FlowType.SETTINGS_PHONE || item.type == FlowType.SETTINGS_PHONE_PARENT) {
            val passcodeIntent = PasscodeActivity.createIntent(requireContext(), false)
            startActivityForResult(passcodeIntent, 448)
        } else {
            // extraValue carries the row's parentId, which in this file is set only on parent
            // nickname rows, so the update screen knows which parent to edit.
            val fragment = SettingsUpdateFragment.newInstance(
                Flow(
                    id = item.type,
                    value = item.value,
                    extraValue = item.parentId
                )
            )
            addFragment(fragment, fragment.fragmentTag)
        }
    }

    /**
     * Assigned in onViewCreated only when binding?.emptyState is non-null; onDestroyView reads it,
     * so it must be assigned by then.
     */
    lateinit var editAvatarLifecycleObserver: RecapScreenObserver

    /**
     * Filled from the arguments in onViewCreated; renderMe uses both flags to choose the layout
     * and editability.
     */
    var parentInfos: Boolean = false
    var otherParent: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // request code of the passcode unlock started from onItemClick
            448 -> {
                // Any result other than RESULT_OK, such as a cancel, does nothing.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // The passcode may be null if the intent lacks it. The flow type and the
                        // phone value are read again from viewModel.me here, not taken from the
                        // tapped row.
                        val passcode = data?.getStringExtra("passcode")
                        val fragment = SettingsUpdateFragment.newInstance(
                            Flow(
                                id = if (viewModel.me?.canManageFamily() == true)
                                    FlowType.SETTINGS_PHONE_PARENT else FlowType.SETTINGS_PHONE,
                                value = phoneFormatter.formatPhoneNumber(viewModel.me?.phoneNumber),
                                extraValue = passcode
                            )
                        )
                        addFragment(fragment, fragment.fragmentTag)
                    }
                }
            }
        }
    }

    private fun renderMe(current: Me?) {
        // A null user returns early without clearing, so the rows already shown stay.
        val me = current
            ?: return
        // Each call rebuilds the list from scratch, so repeated renders do not duplicate rows; the
        // new rows are added all at once at the end.
        adapter.items.clear()
        val adapterList = mutableListOf<ListItem>()

        // The avatar frame shows only on a family manager's own profile, never in the parent-list
        // or other-parent modes.
        binding?.emptyState?.avatarFrame?.isVisible =
            !parentInfos && !otherParent && me.canManageFamily()

        val kycIdentity = me.kyc?.identityVerification?.status
        val kycProof = me.kyc?.proofOfAddress?.status
        // Name and birthday are locked once either KYC check is APPROVED or PENDING, for teens,
        // and when viewing another parent. For example, a non-teen with no kyc data (both statuses
        // null) on their own screen gets true; a teen always gets false.
        val canEditParent: Boolean = me.type != Me.UserCategory.TEEN && kycIdentity != KycItemStatus.APPROVED
                && kycIdentity != KycItemStatus.PENDING && kycProof != KycItemStatus.APPROVED
                && kycProof != KycItemStatus.PENDING && !otherParent

        // Also editable while empty for an adult. For example, an adult with approved KYC and an
        // empty placeOfBirth still gets an editable row.
        val canEditAdultPlaceOfBirth = canEditParent || (me.profile?.placeOfBirth.isNullOrEmpty() && me.isAdult())


        if (me.canManageFamily()) {

            val infos = mutableListOf<InfoItem>(
                InfoItem(
                    FlowType.PARENT_FIRSTNAME, me.profile?.firstName, isEditable = canEditParent
                ),
                InfoItem(FlowType.PARENT_LASTNAME, me.profile?.lastName, isEditable = canEditParent),
                InfoItem(
                    FlowType.PARENT_BIRTHDAY,
                    me.profile?.birthday?.let {
                        try {
                            // The 'Z' is quoted, so it is matched as a literal and the time is
                            // read in the device time zone. For example, "1990-05-17T00:00:00Z"
                            // becomes the device locale's short date. A parse failure or a null
                            // birthday leaves the value null.
                            val formater = SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                Locale.getDefault(),
                            )
                            val date = formater.parse(it)
                            date?.let {
                                DateFormat.getDateInstance(DateFormat.SHORT).format(date)
                            }
                        } catch (e: ParseException) {
                            null
                        }
                    },
                    isEditable = canEditParent,
                ),
                InfoItem(
                    FlowType.SETTINGS_PHONE_PARENT,
                    phoneFormatter.formatPhoneNumber(me.phoneNumber),
                    isEditable = !otherParent
                ),
                InfoItem(
                    FlowType.PARENT_EMAIL,
                    me.email,
                    isEditable = !otherParent
                )
            )

            // Only the primary member gets an address row; it falls back to homeAddress when
            // shippingAddress is null, and it is passed as JSON text.
            if (viewModel.meRepository.isPrimaryMember(me.id)) {
                val shippingAddress = (me.profile?.shippingAddress
                    ?: me.profile?.homeAddress)?.toJson()
                infos.add(
                    InfoItem(
                        FlowType.PARENT_SHIPPING_ADDRESS,
                        value = shippingAddress,
                        isEditable = !otherParent
                    )
                )
            }

            // A family manager always gets exactly one card.
            adapterList.add(ListItem(infos))
        } else if (!parentInfos) {
            // Own profile of a user who is not a family manager, when not listing parents.
            val infoItems: MutableList<InfoItem> = mutableListOf(
                InfoItem(
                    FlowType.CHILD_FIRSTNAME, me.profile?.firstName, isEditable = canEditParent
                ),
                InfoItem(FlowType.CHILD_LASTNAME, me.profile?.lastName, isEditable = canEditParent),
                InfoItem(
                    FlowType.CHILD_BIRTHDAY,
                    me.profile?.birthday?.let {
                        try {
                            // Same parsing rule as the parent birthday above.
                            val formater = SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                Locale.getDefault(),
                            )
                            val date = formater.parse(it)
                            date?.let {
                                DateFormat.getDateInstance(DateFormat.SHORT).format(date)
                            }
                        } catch (e: ParseException) {
                            null
                        }
                    },
                    isEditable = canEditParent,
                ),
                InfoItem(
                    FlowType.SETTINGS_PHONE,
                    phoneFormatter.formatPhoneNumber(me.phoneNumber),
                    isEditable = true
                ),
                InfoItem(
                    FlowType.CHILD_EMAIL,
                    me.email,
                    isEditable = true
                )
            )

            // Index 3 puts place of birth right after the birthday, giving: first name, last name,
            // birthday, place of birth, phone, email.
            if (me.isAdult()) {
                infoItems.add(
                    3,
                    InfoItem(
                        FlowType.CHILD_ADULT_PLACEOFBIRTH,
                        me.profile?.placeOfBirth,
                        isEditable = canEditAdultPlaceOfBirth
                    )
                )
            }

            // True only when memberships is non-null with exactly one entry; a null family is
            // accepted separately on the next line.
            val hasSingleMembership = viewModel.family?.memberships?.size == 1
            if ((hasSingleMembership || viewModel.family == null) && !me.canManageFamily()) {
                val shippingAddress = (me.profile?.shippingAddress
                    ?: me.profile?.homeAddress)?.toJson()
                infoItems.add(
                    InfoItem(
                        FlowType.PARENT_SHIPPING_ADDRESS,
                        value = shippingAddress,
                        isEditable = !otherParent
                    )
                )
            }

            adapterList.add(ListItem(infoItems))
        } else {
            // One card per parent, each carrying the member id so the nickname update screen knows
            // which parent to edit.
            viewModel.meRepository.getParentMemberships().forEach {
                // The phone and email rows of every parent card use canEditParent, which is
                // computed from the user being rendered, not from that parent; the full name is
                // never editable.
                adapterList.add(
                    ListItem(
                        listOf(
                            InfoItem(
                                FlowType.SETTINGS_PARENT_NICKNAME,
                                value = it.nickname,
                                isEditable = true,
                                parentId = it.member?.id,
                            ),
                            InfoItem(
                                FlowType.SETTINGS_PARENT_FULLNAME,
                                value = it.member?.profile?.let { profile ->
                                    "${profile.firstName} ${profile.lastName}"
                                },
                                isEditable = false
                            ),
                            InfoItem(
                                FlowType.CHILD_PHONE_PARENT,
                                it.member?.phoneNumber,
                                isEditable = canEditParent
                            ),
                            InfoItem(
                                FlowType.CHILD_EMAIL_PARENT,
                                it.member?.email,
                                isEditable = canEditParent
                            ),
                        )
                    )
                )
            }
        }
        // The adapter list is replaced only after all rows are built.
        adapter.items.addAll(adapterList)
    }

    override fun onDestroyView() {
        // Removed before super so the observer stops before the view is torn down.
        lifecycle.removeObserver(editAvatarLifecycleObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Resolves the same subject as onViewCreated: the other parent's member, or the signed-in
        // user.
        val me =
                if (otherParent) {
                    // Once the user is loaded, the primary parent membership is used; before that,
                    // the current membership is the fallback.
                    val membership = if (viewModel.isMeLoaded) {
                        viewModel.getPrimaryParentMembership()
                    } else {
                        viewModel.currentMembership
                    }
                    membership?.member
                } else {
                    viewModel.me
                }
        renderMe(me)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the adapter is attached and before any render, because renderMe depends
        // on both flags.
        parentInfos = arguments?.getBoolean("parentInfos") ?: false
        otherParent = arguments?.getBoolean("OTHER_PARENT") ?: false
        binding?.recyclerView?.adapter = adapter
        // Only non-null emissions re-render. In otherParent mode the emitted user is ignored and
        // the parent member is looked up again.
        viewModel.userLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                renderMe(
                    if (otherParent) {
                        (if (viewModel.isMeLoaded) viewModel.getPrimaryParentMembership() else viewModel.currentMembership)?.member
                    } else {
                        it
                    }
                )
            }
        }
        val me =
                if (otherParent) {
                    val membership = if (viewModel.isMeLoaded) {
                        viewModel.getPrimaryParentMembership()
                    } else {
                        viewModel.currentMembership
                    }
                    membership?.member
                } else {
                    viewModel.me
                }
        // Renders from data already cached, without waiting for the first emission.
        renderMe(me)

        binding?.header?.setOnBackClickListener {
            val fragmentManager = findFragmentManager()
            // Pops this screen if something is on the back stack; otherwise it dismisses the
            // enclosing bottom sheet, if there is one. With no fragment manager, nothing happens.
            if (fragmentManager != null && !fragmentManager.popBackStackImmediate()) {
                (parentFragment as? LegacyBottomSheetFragment)?.dismiss()
            }
        }

        binding?.emptyState?.let {
            editAvatarLifecycleObserver =
                    RecapScreenObserver(settingsViewModel, it, pickPhotoHandler)
            // Attached to the fragment's lifecycle, not the view's, which is why onDestroyView
            // removes it by hand.
            lifecycle.addObserver(editAvatarLifecycleObserver)
        }
    }
}
