/*
 * Shows a list of beneficiaries, or an illustrated empty or KYC screen, driven by the state of a
 * fragment-scoped BeneficiaryViewModel. Each state update sets which views are visible, fills the
 * empty screen's image, texts and call-to-action, or submits the list to the adapter. Events from
 * the same view model become navigation Actions on a ContactsViewModel shared with the host
 * activity. The adapter outlives each view, so onViewCreated attaches it and a scroll-to-top
 * observer, and onDestroyView detaches them.
 */
package app.beneficiary

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.beneficiary.BeneficiaryViewModel.State.ViewStep.Screen
import app.beneficiary.BeneficiaryViewModel.State.ViewStep.Empty
import app.beneficiary.BeneficiaryViewModel.State.ViewStep.KycAdult
import app.beneficiary.BeneficiaryViewModel.State.ViewStep.KycParent
import app.beneficiary.BeneficiaryViewModel.State.ViewStep.LoadingStep
import app.dialogs.BaseCoroutineFragment
import app.dialogs.StickyHeaderDecoration
import app.di2.observeEvents
import eu.ralnovik.android.databinding.FragmentPaymentSetupContactsBeneficiariesBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.payment.contacts.ContactsViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.payment.ContactsArgs
import app.payment.ContactsPayload
import app.contacts.ui.ContactViewTypes
import app.contacts.ui.ScrollToTopObserver
import app.ui2.viewBinding
import app.ui.text3.setOnSafeClickListener
import app.beneficiary.BeneficiaryViewModel.BeneficiaryEvent
import eu.ralnovik.android.payment.contacts.ContactsViewModel.Action

class BeneficiariesFragment : BaseCoroutineFragment(R.layout.fragment_payment_setup_contacts_beneficiaries) {

    /**
     * The binding is nullable, so every view access goes through binding?.run and silently does
     * nothing when it is null.
     */
    private val binding by viewBinding(FragmentPaymentSetupContactsBeneficiariesBinding::bind)

    /**
     * Bundle.getInt returns 0 for a missing key, so without the argument this resolves to the
     * first ContactsArgs constant, and an index past the last constant throws
     * ArrayIndexOutOfBoundsException.
     */
    private val screenType: ContactsArgs by lazy {
        ContactsArgs.values()[requireArguments().getInt("ARGS_SCREEN_TYPE")]
    }

    /**
     * Decoded the same way as screenType: the stored int is taken as an index into
     * ContactsPayload.values().
     */
    private val paymentDirection: ContactsPayload by lazy {
        ContactsPayload.values()[requireArguments().getInt("ARGS_PAYMENT_DIRECTION")]
    }

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance; the two
     * enums are read from the arguments on first access.
     */
    val contactsViewModel: ContactsViewModel by activityViewModel {
        parametersOf(screenType, paymentDirection)
    }

    val ownerViewModel: BeneficiaryViewModel by viewModel()

    /**
     * Created with the fragment rather than the view, so it survives view recreation and must be
     * detached from each old RecyclerView.
     */
    private val adapter = ContactViewTypes()

    /**
     * Created in onViewCreated so it holds the current RecyclerView; the same instance must be passed
     * to register and unregister.
     */
    private lateinit var contactsObserver: ScrollToTopObserver

    override fun onDestroyView() {
        // Depends on onViewCreated having initialised contactsObserver; the lateinit throws if the
        // view was never created.
        adapter.unregisterAdapterDataObserver(contactsObserver)
        // Clearing the adapter cuts the old RecyclerView's link to the adapter that outlives it.
        binding?.run { rvBeneficiaries.adapter = null }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new observer is made for each view so it holds the current RecyclerView, which may be
        // null if the binding is.
        contactsObserver = ScrollToTopObserver(binding?.rvBeneficiaries)
        adapter.registerAdapterDataObserver(contactsObserver)
        binding?.run {
            rvBeneficiaries.layoutManager = LinearLayoutManager(requireContext())
            rvBeneficiaries.adapter = adapter
            // Adding the decoration here does not stack duplicates, because each recreated view
            // brings a new RecyclerView.
            rvBeneficiaries.addItemDecoration(StickyHeaderDecoration(adapter))
        }
        // For example a LoadingStep shows only the progress bar, an Empty step shows the empty
        // scroll view and CTA group, and a Screen step shows the list and CTA group.
        ownerViewModel.stateLiveData.observe(
            viewLifecycleOwner,
            Observer {
                val step = it.step
                binding?.run {
                    rvBeneficiaries.isVisible = step is Screen
                    nestedScrollViewEmpty.isVisible =
                        step is Empty || step is KycAdult || step is KycParent
                    // The CTA group shows for every step except loading, Screen included, so the
                    // list screen also gets the button.
                    groupKbutton.isVisible = step !is LoadingStep
                    progressBar.isVisible = step is LoadingStep
                    // Each KYC or empty branch sets the image, title, subtitle, CTA text and click
                    // action together, so switching between these steps leaves nothing from the
                    // previous one.
                    when (step) {
                        is KycParent -> {
                            ivEmpty.setImageResource(R.drawable.illustration_beneficiaries_kyc)
                            tvEmptyTitle.setText(R.string.payment_contact_recipient_kyc_parent_title)
                            tvEmptySubtitle.setText(R.string.payment_contact_recipient_kyc_parent_subtitle)
                            kbuttonCta.text = root.context.getString(
                                R.string.payment_contact_recipient_kyc_parent_cta
                            )
                            kbuttonCta.setSafeOnClickListener(
                                KycParentStepAction(step)
                            )
                        }

                        is KycAdult -> {
                            ivEmpty.setImageResource(R.drawable.illustration_beneficiaries_kyc)
                            tvEmptyTitle.setText(R.string.payment_contact_recipient_kyc_adult_title)
                            tvEmptySubtitle.setText(R.string.payment_contact_recipient_kyc_adult_subtitle)
                            kbuttonCta.text = root.context.getString(
                                R.string.payment_contact_recipient_kyc_adult_cta
                            )
                            kbuttonCta.setSafeOnClickListener(
                                KycAdultStepAction(step)
                            )
                        }

                        is Empty -> {
                            ivEmpty.setImageResource(R.drawable.illustration_beneficiaries_empty)
                            tvEmptyTitle.setText(R.string.payment_contact_recipient_empty_title)
                            tvEmptySubtitle.setText(R.string.payment_contact_recipient_empty_subtitle)
                            kbuttonCta.text = root.context.getString(
                                R.string.payment_contact_recipient_empty_cta
                            )
                            kbuttonCta.setSafeOnClickListener(
                                EmptyStepAction(step)
                            )
                        }

                        is Screen -> {
                            // submitList hands the list to the adapter, and the scrollToPosition
                            // call below then resets the view to the top.
                            adapter.submitList(step.contactItemList)
                            // The list screen reuses the empty screen's CTA label but gives it its
                            // own click action.
                            kbuttonCta.text = root.context.getString(
                                R.string.payment_contact_recipient_empty_cta
                            )
                            kbuttonCta.setSafeOnClickListener(
                                ScreenStepAction(step)
                            )
                            rvBeneficiaries.scrollToPosition(0)
                        }

                        else -> Unit
                    }
                }
            }
        )
        // Each view-model event is mapped to one contacts Action; a null beneficiary id is sent as
        // an empty string, and unlisted events are ignored.
        ownerViewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                BeneficiaryEvent.CompleteKycEvent -> contactsViewModel.navigate(Action.CloseContacts)
                BeneficiaryEvent.SendReminderEvent -> contactsViewModel.navigate(Action.CloseSearch)
                BeneficiaryEvent.AddBeneficiaryEvent -> contactsViewModel.navigate(Action.AddBeneficiary)
                is BeneficiaryEvent.OnClickBeneficiary ->
                    contactsViewModel.navigate(Action.OpenSetupAmountBeneficiaryFragment(event.beneficiaryModel))
                is BeneficiaryEvent.OnLongClickBeneficiary ->
                    contactsViewModel.navigate(Action.OpenBeneficiaryInfos(event.beneficiaryModel.id.orEmpty()))
                else -> Unit
            }
        }
    }

    // The step actions take no view
    private fun View.setSafeOnClickListener(action: () -> Unit) = setOnSafeClickListener { action() }

    companion object
}
