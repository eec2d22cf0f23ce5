/*
 * Lists children with a notification switch for each one and sends each toggle to the view model.
 * The screen's state comes back through stateLiveData. ChildrenLoaded replaces the adapter's rows,
 * and Error and Updated each show a snackbar. The observer is registered before the lateinit
 * adapter is assigned in the same method, which works because LiveData only delivers once the view
 * lifecycle is started, and that happens after onViewCreated returns.
 */
package app.family.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListHeaderBinding2
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.extensions.findFragmentManager
import app.extensions.styleErrorSnackbar
import app.extensions.stylePositiveSnackbar
import app.family.notifications.ChildNotificationsViewModel.Step
import app.ui2.viewBinding
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import org.koin.android.ext.android.inject

class ParentNotificationFragment : BaseCoroutineFragment(), ChildNotificationAdapter.ChildToggleListener {

    private val viewModel: ChildNotificationsViewModel by inject()
    private val binding by viewBinding(BindingFactory)
    private lateinit var adapter: ChildNotificationAdapter

    /**
     * The result of the update is not handled here, because it comes back through stateLiveData as
     * Updated or Error.
     */
    override fun onChildToggled(childId: String, isEnabled: Boolean) {
        viewModel.updateChildNotification(childId, isEnabled)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflateView(R.layout.fragment_settings_parent_notification, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            when (val step = it.step) {
                is Step.ChildrenLoaded -> {
                    // The empty-state text comes from the step itself, so each loaded state
                    // chooses its own message.
                    binding?.emptyText?.setText(step.stringResId)
                    val children = step.childs
                    // Clearing and then adding replaces the whole list, and because there is no
                    // diffing, notifyDataSetChanged redraws every row.
                    this@ParentNotificationFragment.adapter.items.clear()
                    this@ParentNotificationFragment.adapter.items.addAll(children)
                    adapter.notifyDataSetChanged()
                }
                // Initial and Loading leave the current list and messages as they are.
                Step.Initial -> {}
                is Step.Error -> binding?.container?.let { Snackbar.make(it, step.msg, Snackbar.LENGTH_LONG) }?.styleErrorSnackbar()?.show()
                Step.Loading -> {}
                // When binding or container is null, the ?. chain skips the snackbar without an
                // error, and the same holds for the error snackbar above.
                Step.Updated -> binding?.container?.let { Snackbar.make(it, R.string.common_modification_done, Snackbar.LENGTH_LONG) }?.stylePositiveSnackbar()?.show()
            }
        }

        adapter = ChildNotificationAdapter(this)

        binding?.list?.run {
            layoutManager = LinearLayoutManager(requireContext())
            // This tells the RecyclerView that adapter changes do not alter its own size, so it
            // can skip a full relayout.
            setHasFixedSize(true)
            adapter = this@ParentNotificationFragment.adapter

        }
        binding?.header?.setOnBackClickListener {
            // Nothing happens when no fragment manager is found.
            findFragmentManager()?.popBackStack()
        }
    }

    /**
     * This hands the viewBinding delegate a way to turn the fragment's root view into a
     * ListHeaderBinding2. Every use of the result goes through ?., so it may be absent.
     */
    private object BindingFactory : (View) -> ListHeaderBinding2 {
        override fun invoke(view: View) = ListHeaderBinding2.bind(view)
    }


}
