/*
 * Reads the payment direction and start tab from the activity's intent, and the direction decides
 * the pager's pages, the search scope and whether the tab bar can show. The search field feeds
 * ContactsViewModel.onSearch. Its state switches the screen between the search list and the pager,
 * and its events close the screen, switch tabs or navigate. Picking a contact stores it in the
 * activity's shared payment view model before the amount or direction step opens.
 */
package eu.ralnovik.android.payment.contacts

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.beneficiary.BeneficiariesFragment
import app.contacts.ContactsResultHandler
import app.contacts.ui.ContactItem
import app.contacts.ui.ContactViewTypes
import app.contacts2.PaymentContactsFriendsFragment
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.payment.ContactsArgs
import app.payment.ContactsPayload
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KSegmentedControl
import eu.ralnovik.android.payment.PaymentActivity
import eu.ralnovik.android.payment.contacts.ContactsViewModel.Action
import eu.ralnovik.android.payment.contacts.ContactsViewModel.State.Step

/**
 * First step of sending or asking for money: the contacts to pick from, as a search over them and
 * a pager of two tabs, the friends and the bank-transfer beneficiaries (shown when sending).
 */
class PaymentSetupContactsFragment : BaseCoroutineFragment(R.layout.fragment_payment_setup_contacts) {

    /** The pager's pages, in order; PaymentActivity opens the screen on one of them. */
    enum class ContactsTab { FRIEND, TRANSFER }

    /**
     * The intent's ordinal picks the direction, and 0 (the enum's first entry) is used when the
     * extra is absent; the value must be a valid ContactsPayload ordinal.
     */
    private val paymentDirection by lazy {
        ContactsPayload.values()[requireActivity().intent.getIntExtra(PaymentActivity.ARGS_PAYMENT_DIRECTION, 0)]
    }
    /**
     * Read the same way, but applied only when sending, since the other directions have a single
     * page.
     */
    private val startTab by lazy {
        ContactsTab.values()[requireActivity().intent.getIntExtra(PaymentActivity.ARGS_START_INDEX, 0)]
    }

    // When sending, the search also covers the beneficiaries of the transfer tab
    val argsDelegate = lazy { if (paymentDirection == ContactsPayload.SEND) ContactsArgs.CONTACTS else ContactsArgs.FRIENDS }

    fun viewModelParams() = paymentDirection

    val contactsViewModel by lazy(PaymentSetupContactsViewModelLazy(this, ActivityProvider(this), ParametersFactory(this)))
    private val paymentViewModel by lazy(SharedViewModelLazy(this, FragmentActivityProvider(this)))
    /**
     * The binding is nullable, so every use checks it first.
     */
    private val binding by viewBinding(PaymentSetupContactsBinder)
    /**
     * One search adapter for the fragment's life; render hands it each new result list.
     */
    private val searchAdapter = ContactViewTypes()

    /** The friends page asks for the contacts through this; the answer goes to the contacts view model. */
    val contactsPermission = registerForActivityResult(ActivityResultContracts.RequestPermission(), ContactsResultHandler(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            header.setOnBackClickListener { requireActivity().finish() }
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = searchAdapter
            // Every edit sends the full query; a null Editable becomes an empty query.
            searchField.doAfterTextChanged { contactsViewModel.onSearch(it?.toString().orEmpty()) }
            // The page index is the ContactsTab ordinal, so the enum's order must match the pages.
            // Sending gives two pages (0 FRIEND, 1 TRANSFER); any other direction gives one, so
            // only the friends page exists.
            pager.adapter = object : FragmentStateAdapter(this@PaymentSetupContactsFragment) {
                override fun getItemCount() = if (paymentDirection == ContactsPayload.SEND) 2 else 1

                override fun createFragment(position: Int): Fragment = when (ContactsTab.values()[position]) {
                    // The friends page gets the search scope (CONTACTS when sending, FRIENDS
                    // otherwise) and the direction.
                    ContactsTab.FRIEND -> PaymentContactsFriendsFragment.newInstance(argsDelegate.value, paymentDirection)
                    ContactsTab.TRANSFER -> BeneficiariesFragment().apply {
                        // Both enums go to the beneficiaries page as ordinals under these keys.
                        arguments = bundleOf(
                            "ARGS_SCREEN_TYPE" to argsDelegate.value.ordinal,
                            "ARGS_PAYMENT_DIRECTION" to paymentDirection.ordinal,
                        )
                    }
                }
            }
            // Maps the control's side to a page: RIGHT is page 1 (TRANSFER), anything else is page
            // 0 (FRIEND).
            segmentedControl.setOnPositionChangeListener { side ->
                pager.currentItem = if (side == KSegmentedControl.SegmentSide.RIGHT) ContactsTab.TRANSFER.ordinal else ContactsTab.FRIEND.ordinal
            }
            // Only when sending, the pager jumps to the start tab without animation, and the
            // control is set to the same index so the two agree.
            if (paymentDirection == ContactsPayload.SEND) {
                pager.setCurrentItem(startTab.ordinal, false)
                segmentedControl.setCurrentPosition(startTab.ordinal)
            }
        }
        // The state drives render and each event goes to handle, both tied to the view's
        // lifecycle.
        contactsViewModel.stateLiveData.observe(viewLifecycleOwner) { state -> render(state.step) }
        contactsViewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event -> handle(event) }
    }

    /**
     * Example: a Search step shows the list and hides the pager and the tab bar; a Screen step
     * hides the list and shows the pager.
     */
    private fun render(step: Step) {
        val binding = binding ?: return
        // A query shows the search results in place of the tabs
        val searching = step !is Step.Screen
        binding.list.isVisible = searching
        binding.pager.isVisible = !searching
        // The tab bar starts hidden while searching or when not sending; a Screen step then sets
        // it again below.
        binding.segmentedControl.isVisible = !searching && paymentDirection == ContactsPayload.SEND
        // Search steps fill the list, and any other step that is not Screen empties it, so old
        // results do not linger.
        when (step) {
            is Step.Screen -> {
                binding.header.setText(step.headerTitle)
                binding.searchField.setHint(step.searchHint)
                // For a Screen step the step's own flag decides the tab bar, replacing the
                // direction check above.
                binding.segmentedControl.isVisible = step.tabBarVisible
                // The left label comes from the step; the right label is always the beneficiaries
                // text.
                binding.segmentedControl.setLeftText(getString(step.contactLabel))
                binding.segmentedControl.setRightText(getString(R.string.payment_contact_tab_bar_beneficiaries))
            }
            is Step.Search -> searchAdapter.submitList(step.searchModelList)
            else -> searchAdapter.submitList(emptyList())
        }
    }

    /**
     * Events arrive untyped, and anything not matched below is ignored.
     */
    private fun handle(event: Any?) {
        // A beneficiary is always paid (SEND), a contact uses the screen's direction, and the
        // money dialog always asks (REQUEST).
        when (event) {
            // Both close the whole activity, not just this step.
            Action.CloseContacts, Action.Dismiss -> requireActivity().finish()
            // Switches to the beneficiaries page; with no binding the event is dropped.
            Action.ShowBeneficiaries -> binding?.pager?.currentItem = ContactsTab.TRANSFER.ordinal
            // The transfer tab's "Add a beneficiary": the beneficiary form with no id adds one
            Action.AddBeneficiary -> findNavController().navigate(R.id.editBeneficiaryFragment)
            is Action.OpenBeneficiaryInfos -> findNavController().navigate(
                R.id.action_contacts_to_infos,
                bundleOf("ARGS_BENEFICIARY_ID" to event.beneficiaryId),
            )
            is Action.OpenSetupAmountBeneficiaryFragment -> openAmount(event.beneficiaryModel, ContactsPayload.SEND)
            is Action.OpenSetupAmountContactFragment -> openAmount(event.contactModel, paymentDirection)
            is Action.DisplayMoneyDialog -> openAmount(event.contactModel, ContactsPayload.REQUEST)
            else -> Unit
        }
    }

    // The amount step reads the contact and the direction from the activity's shared view model;
    // with no direction yet, the user picks one first.
    private fun openAmount(contact: ContactItem, direction: ContactsPayload) {
        // Set before navigating, so the next destination finds the contact in the shared view
        // model.
        paymentViewModel.contact = contact
        // NONE means no direction has been chosen, so the direction picker opens first and the
        // stored direction is left as it was.
        if (direction == ContactsPayload.NONE) {
            findNavController().navigate(R.id.action_contacts_to_select_direction)
        } else {
            // The direction is stored before navigating, so the amount screen opens with it.
            paymentViewModel.state.value = direction
            findNavController().navigate(R.id.action_contacts_to_amount)
        }
    }
}
