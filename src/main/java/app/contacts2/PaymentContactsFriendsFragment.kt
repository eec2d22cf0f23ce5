/*
 * Shows a contacts list in a RecyclerView with sticky headers, driven by a FriendsPresenter.
 * Screen type and payment direction travel in the arguments as enum ordinals and parameterise both
 * the fragment-scoped presenter and the activity-scoped ContactsViewModel. Each presenter state
 * refills the list and switches the empty, permission-button and progress views. Presenter events
 * send contact taps to the shared view model and permission requests to the parent fragment's
 * launcher. Create it through newInstance, because the lazy arguments call requireArguments.
 */
package app.contacts2

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.dialogs.StickyHeaderDecoration
import app.payment.ContactsArgs
import app.payment.ContactsPayload
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentPaymentSetupContactsFriendsBinding
import app.contacts.ui.ContactViewTypes
import app.contacts.ui.ScrollToTopObserver
import eu.ralnovik.android.payment.contacts.ContactsViewModel
import eu.ralnovik.android.payment.contacts.PaymentSetupContactsFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PaymentContactsFriendsFragment :
    BaseCoroutineFragment(R.layout.fragment_payment_setup_contacts_friends) {

    /**
     * The binding is nullable, so every use goes through ?. and does nothing when no binding is
     * available.
     */
    private val binding: FragmentPaymentSetupContactsFriendsBinding? by viewBinding(FragmentPaymentSetupContactsFriendsBinding::bind)
    /**
     * The ordinal is decoded back through values(). Because the property is lazy, the arguments
     * are read on first use. A missing key makes getInt return 0, which selects the first
     * constant.
     */
    private val screenType by lazy {
        ContactsArgs.values()[requireArguments().getInt(ARGS_SCREEN_TYPE)]
    }
    private val paymentDirection by lazy {
        ContactsPayload.values()[requireArguments().getInt(ARGS_PAYMENT_DIRECTION)]
    }

    /**
     * Scoped to this fragment and built with the decoded paymentDirection.
     */
    private val viewModel by viewModel<FriendsPresenter>(parameters = { parametersOf(paymentDirection) })

    /**
     * Obtained from the activity, so other fragments in the same activity share this instance.
     */
    val contactsViewModel by activityViewModel<ContactsViewModel>(parameters = { parametersOf(screenType, paymentDirection) })

    /**
     * The adapter lives as long as the fragment, which can outlive several views. For that reason
     * it is detached from each view in onDestroyView.
     */
    private val adapter = ContactViewTypes()
    /**
     * Created in onViewCreated for each new view, so it always refers to the current list.
     */
    private lateinit var adapterObserver: ScrollToTopObserver

    override fun onDestroyView() {
        // Unregister the observer and clear the RecyclerView's adapter before super. Otherwise the
        // long-lived adapter keeps references to the destroyed view.
        adapter.unregisterAdapterDataObserver(adapterObserver)
        binding?.rvFriends?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new observer is made for each view and holds that view's RecyclerView, which is null
        // if there is no binding.
        adapterObserver = ScrollToTopObserver(binding?.rvFriends)
        adapter.registerAdapterDataObserver(adapterObserver)

        binding?.apply {
            rvFriends.layoutManager = LinearLayoutManager(requireContext())
            rvFriends.adapter = adapter
            rvFriends.addItemDecoration(StickyHeaderDecoration(adapter))
        }

        // Each state replaces the list and jumps back to the top.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            binding?.apply {
                adapter.submitList(state.contactsList)
                rvFriends.scrollToPosition(0)
                // Empty shows the empty group alone. NoPermission shows the empty group and the
                // button. Loading shows only the progress bar. None hides all three.
                groupEmpty.visibility = when (state.emptyState) {
                    is FriendsPresenter.State.EmptyState.Empty,
                    is FriendsPresenter.State.EmptyState.NoPermission -> View.VISIBLE
                    else -> View.GONE
                }
                groupKbutton.visibility = when (state.emptyState) {
                    is FriendsPresenter.State.EmptyState.NoPermission -> View.VISIBLE
                    else -> View.GONE
                }
                progressBar.visibility = when (state.emptyState) {
                    is FriendsPresenter.State.EmptyState.Loading -> View.VISIBLE
                    else -> View.GONE
                }
                // Loading and None leave the previous texts unchanged.
                when (state.emptyState) {
                    FriendsPresenter.State.EmptyState.Empty -> {
                        tvEmptyTitle.text = getString(R.string.payment_contact_empty_title)
                        tvEmptySubtitle.text = getString(R.string.payment_contact_empty_subtitle)
                    }
                    is FriendsPresenter.State.EmptyState.NoPermission -> {
                        tvEmptyTitle.text = getString(R.string.payment_contact_no_permission_title)
                        tvEmptySubtitle.text = getString(R.string.payment_contact_no_permission_subtitle)

                        kbuttonCta.text = getString(R.string.payment_contact_no_permission_cta)

                        // Each NoPermission state replaces the listener, so a tap always acts on
                        // the most recent state.
                        kbuttonCta.setSafeOnClickListener { PermissionRequestAction(state.emptyState)() }
                    }
                    FriendsPresenter.State.EmptyState.Loading -> {
                        // this is a lottie animation
                    }
                    FriendsPresenter.State.EmptyState.None -> Unit
                }
            }
        }

        // Any other action is ignored here.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                // The activity's contacts view model decides where a tapped contact leads
                is FriendsPresenter.Action.OnClickContact -> contactsViewModel.onContactClicked(event.contactModel)
                // The pager's host (the contacts step) asks for the permission
                FriendsPresenter.Action.OnClickPermission ->
                    (requireParentFragment() as PaymentSetupContactsFragment).contactsPermission.launch(Manifest.permission.READ_CONTACTS)
                else -> Unit
            }
        }
    }

    companion object {

        /**
         * Bundle keys shared by newInstance and the lazy decoders above.
         */
        private const val ARGS_SCREEN_TYPE = "ARGS_SCREEN_TYPE"
        private const val ARGS_PAYMENT_DIRECTION = "ARGS_PAYMENT_DIRECTION"

        /**
         * Enums are stored as ordinals, so both ends rely on the same constant order.
         */
        fun newInstance(screenType: ContactsArgs, paymentDirection: ContactsPayload) = PaymentContactsFriendsFragment().apply {
            arguments = bundleOf(
                ARGS_SCREEN_TYPE to screenType.ordinal,
                ARGS_PAYMENT_DIRECTION to paymentDirection.ordinal
            )
        }
    }
}
