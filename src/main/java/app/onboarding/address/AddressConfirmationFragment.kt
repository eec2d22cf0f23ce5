/*
 * Shows an onboarding step where the user confirms a mailing address parsed from the current
 * flow's value, next to a full name taken from earlier flow answers or account profiles.
 * newInstance packs the flow, all flows and display options into the arguments bundle, and
 * onViewCreated reads them back to fill the header, address rows and controls. Navigation goes
 * through the activity-scoped OnboardingFlowViewModel: continue emits the next step and shows
 * loading until an error arrives, while back and edit emit flow ids. When card ordering is on,
 * family data from AccountViewModel picks which address-change control appears.
 */
package app.onboarding.address

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.analytics.AnalyticsTracker
import app.address.OnboardingFlowViewModel
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.extensions.fromHtml
import app.extensions.setProgressFraction
import app.extensions.setSafeOnClickListener
import app.extensions2.canManageFamily
import app.ui2.viewBinding
import app.onboarding2.analyticsEvent
import app.onboarding2.info
import app.onboarding2.showsBackButton
import app.onboarding2.showsIcon
import app.onboarding2.title
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import app.binding.FragmentOnboardingAddressConfirmationBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddressConfirmationFragment : BaseCoroutineFragment() {

    /**
     * Copied from the "cardOrder" argument in onViewCreated and read there to gate both
     * address-change controls.
     */
    private var cardOrderEnabled = false

    private val binding: FragmentOnboardingAddressConfirmationBinding? by viewBinding(
        FragmentOnboardingAddressConfirmationBinding::bind
    )

    private val viewModel: OnboardingFlowViewModel by activityViewModel()

    private val addressViewModel: AccountViewModel by activityViewModel()

    private val tracker: AnalyticsTracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateView(R.layout.fragment_onboarding_address_confirmation, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "flow" argument the method returns early, so no text, visibility or click
        // listener is set.
        val flow = arguments?.getParcelable<Flow>("flow") ?: return
        val flows = arguments?.getParcelableArrayList<Flow>("flows")
        val settingsMode = arguments?.getBoolean("settingsMode") ?: false
        cardOrderEnabled = arguments?.getBoolean("cardOrder") ?: false
        tracker.logEvent2(flow.id.analyticsEvent())
        binding?.run {
            // Clears the loading state that the continue click turns on, so each error lets the
            // user try again.
            viewModel.errorsLiveData.observe(viewLifecycleOwner) {
                btnContinue.setLoading(false)
            }

            progress.onboardingProgressBar.setProgressFraction(arguments?.getFloat("progress"))
            headerView.setText(flow.id.title())
            headerView.setBackButtonVisible(flow.id.showsBackButton() || settingsMode)
            if (flow.id.showsIcon() && !settingsMode) headerView.showIconAction()

            headerView.setOnBackClickListener {
                viewModel.emitFlowId(flow.id)
            }

            tvSubtitle.text = String.fromHtml(flow.id.info())
            val address = Address.fromJson(flow.value)
            if (address != null) {
                // Nothing to confirm without any address line, city or zip code
                if (address.line1.isNullOrEmpty() && address.city.isNullOrEmpty() && address.zipcode.isNullOrEmpty()) return
                val profile = addressViewModel.getCurrentMembership()?.member?.profile
                val me = addressViewModel.getMe()
                // Each name part is chosen in order: the matching earlier flow answer, then the
                // current membership profile, then the user's own profile.
                val firstName = flows?.find { it.id == FlowType.PARENT_FIRSTNAME }?.value
                    ?: profile?.firstName
                    ?: me?.profile?.firstName
                val lastName = flows?.find { it.id == FlowType.PARENT_LASTNAME }?.value
                    ?: profile?.lastName
                    ?: me?.profile?.lastName
                tvFullname.text = "$firstName $lastName"
                // For example, firstName "Ana" with lastName null gives "Ana", and both null gives
                // "".
                val nameOnComplaint =
                    if (address.firstName != null && address.lastName != null) "${address.firstName} ${address.lastName}" else if (address.firstName != null) address.firstName else if (address.lastName != null) address.lastName else ""
                tvLetterboxName.text =
                    getString(R.string.common_at, nameOnComplaint)
                // The line is shown only when the name has a non-blank character.
                tvLetterboxName.isVisible = !nameOnComplaint?.trim().isNullOrEmpty()
                tvStreet.text = address.street
                tvMoreInfo.text = address.line2
                tvMoreInfo.isVisible = !address.line2.isNullOrEmpty()
                tvCity.text = "${address.zipcode} ${address.city}"
                tvCountry.text = address.country
            }
            val me = addressViewModel.getMe()

            // Counts as single member when the user can manage the family, the family has exactly
            // one membership, or no family is loaded.
            val isSingleMember = me?.canManageFamily() == true || let {
                val family = addressViewModel.getFamily()
                family?.memberships?.size == 1 || addressViewModel.getFamily() == null
            }

            btnAddressChanged.isVisible = cardOrderEnabled && !isSingleMember
            btnAddressChanged.setOnClickListener(ActionClickListener(this@AddressConfirmationFragment, 0))

            tvEditAddress.isVisible = cardOrderEnabled && isSingleMember
            tvEditAddress.text = SpannableStringBuilder(
                getString(R.string.onboarding_parent_address_confirmation_change)
            ).apply {
                // The underline runs from index 3 to the end, so a 20-character string is
                // underlined over 3..20.
                val from = 3
                val to = this.length
                val span = UnderlineSpan()
                setSpan(span, from, to, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            tvEditAddress.setSafeOnClickListener {
                // If the view model reports a flow after this one, the current flow id is emitted.
                // Otherwise it falls back to the shipping-address confirmation flow.
                val firstFlow = viewModel.getFlowAfter(flow.id, false)
                if (firstFlow != null) viewModel.emitFlowId(flow.id)
                else viewModel.emitFlowId(FlowType.PARENT_SHIPPING_ADDRESS_CONFIRM)
            }

            btnContinue.setOnClickListener {
                viewModel.emitNext(flow)
                btnContinue.setLoading(true)
            }

        }
    }

    companion object {

        fun newInstance(
            flow: Flow,
            flows: List<Flow>,
            progress: Float? = null,
            settingsMode: Boolean = false,
            cardOrder: Boolean = false,
            logout: Boolean = false
        ): AddressConfirmationFragment = AddressConfirmationFragment()
            .apply {
                // Any existing arguments bundle is reused and extended instead of replaced.
                arguments = (this.arguments ?: Bundle()).apply {
                    // Progress is stored only when given. A missing key makes Bundle.getFloat
                    // return 0f when the view reads it back.
                    progress?.let { putFloat("progress", it) }
                    putParcelable("flow", flow)
                    putParcelableArrayList("flows", ArrayList(flows))
                    putBoolean("settingsMode", settingsMode)
                    putBoolean("cardOrder", cardOrder)
                    putBoolean("logout", logout)
                }
            }

    }

}
