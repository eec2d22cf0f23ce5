/*
 * Shows a child's payment history as a list grouped into dated sections, fed by the top-ups flow
 * of the activity-scoped parent view model's repository. Each non-null emission is folded into
 * section headers and item rows, and headers are then given the summed amount of their rows.
 * refresh clears the flow with a null, shows the progress bar and asks the repository to reload.
 * An error emission, a dismissed detail sheet, a resume or a true value from transactionsChanged
 * feeds back into the reload or the null-clearing path, and the scroll listener requests further
 * pages until pageInfo reports none.
 */
package app.transactions3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.dialogs.StickyHeaderDecoration
import app.extensions.getWeekOfYear
import app.extensions2.showErrorSnackbar
import app.transaction.TransactionDetailFragment
import app.ui.DispatchClickListener
import app.ui2.viewBinding
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TopUp
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.databinding.FragmentListTransactionByCategoryBinding
import eu.ralnovik.android.homeParent.ParentHomeViewModel
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.transactions3.CalendarPeriod.DayPeriod
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import view.throttle.EndlessScrollListener

class TransactionsByCategoryFragment : BaseCoroutineFragment(R.layout.fragment_list_transaction_by_category), TransactionListAdapter.OnTransactionActionListener {
    /**
     * Assigned only in onViewCreated from the "childId" argument. It is read by refresh and by the
     * pagination listener.
     */
    lateinit var childId: String
    /**
     * Registered in onViewCreated. Its callback only empties the top-ups flow on RESULT_OK.
     */
    lateinit var requestTopupResult: ActivityResultLauncher<Intent>

    private val homeViewModel: ParentHomeViewModel by activityViewModel()

    private val repository: TransactionRepository by inject()

    private val adapter: TransactionListAdapter by lazy { TransactionListAdapter(this) }

    val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Nullable, so every UI update goes through binding?.apply and is skipped when no view binding
     * is available.
     */
    private val binding: FragmentListTransactionByCategoryBinding? by viewBinding(BindingFactory)

    /**
     * Asks the repository for the next page of top-ups. The collector re-enables or disables it
     * from hasNextPage and resets loading once a page arrives.
     */
    private val paginationListener: EndlessScrollListener = object : EndlessScrollListener(10) {
        override fun onLoadMore() {
            lifecycleScope.launch { homeViewModel.parentTransactionsRepository.loadMoreTopUps(childId) }
        }
    }

    private object BindingFactory : (View) -> FragmentListTransactionByCategoryBinding {
        override fun invoke(view: View) = FragmentListTransactionByCategoryBinding.bind(view)
    }

    fun refresh() {
        // Emitting null clears the shown state, and the collector ignores null emissions, so
        // nothing is redrawn until the reload delivers data.
        homeViewModel.parentTransactionsRepository.topUpsFlow.tryEmit(null)
        lifecycleScope.launch { homeViewModel.parentTransactionsRepository.loadTopUps(childId) }
        binding?.apply {
            progressBar.visibility = View.VISIBLE
            firstTopUpLayout.visibility = View.GONE
        }
    }

    override fun onAction(transactionId: String) {
        TransactionDetailFragment.newInstanceForId(transactionId).let {
            // Opens transaction details in a non-dismissable bottom sheet, and closing it triggers
            // refresh so status changes made there show in the list.
            LegacyBottomSheetFragment(it, false, true, onDismissCallback = {
                refresh()
            }, dismissable = false)
                .show(requireActivity().supportFragmentManager, it.tag)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "childId" argument the method returns here, so the list, the flow collectors
        // and the activity result launcher are never set up.
        arguments?.getString("childId")?.let { it ->
            this.childId = it
            adapter.child = arguments?.getParcelable("child_PROFILE")!!
        } ?: return
        binding?.apply {
            headerView.setText(getString(R.string.payments_history_title))
            headerView.setOnBackClickListener { closeSelf() }

            list.apply {
                adapter = this@TransactionsByCategoryFragment.adapter
                addItemDecoration(StickyHeaderDecoration(this@TransactionsByCategoryFragment.adapter))
                addOnScrollListener(paginationListener)
            }
        }

        // Collected on the view lifecycle scope, so collection stops with the view while the flow
        // itself lives in the activity-scoped view model.
        homeViewModel.parentTransactionsRepository.topUpsFlow.onEach { nodes ->
            nodes ?: return@onEach
            // A null or empty node list shows the first-top-up layout instead of the list.
            if (nodes.nodes.isNullOrEmpty()) {
                binding?.apply {
                    list.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    commonReload.visibility = View.GONE
                    firstTopUpLayout.visibility = View.VISIBLE
                    reloadTopUps.setOnClickListener(DispatchClickListener(this@TransactionsByCategoryFragment, 1))
                }
            } else {
                val transactions = nodes.nodes!!
                // Holds the previous item's period, so a new section header is only added when the
                // period changes between consecutive transactions.
                var oldListObject: DayPeriod? = null

                val listItemTransactions =
                        transactions
                                .fold(ArrayList<ListItem>()) { items, transaction ->
                                    val date = DateUtils.parseDate(transaction.processedAt)
                                            ?: Date()
                                    val cal = Calendar.getInstance().also {
                                        it.time = date
                                    }

                                    // Items are grouped by week, relative to the adapter's reference calendar
                                    val listObject: DayPeriod = when {
                                        // Compares week numbers only. With a reference week of 20,
                                        // a transaction in week 20 gets WeekPeriod, week 19 gets
                                        // MonthPeriod, and week 15 gets DayPeriod.
                                        TransactionListAdapter.calendar.value.getWeekOfYear() == cal.getWeekOfYear() ->
                                            CalendarPeriod.WeekPeriod(cal)
                                        TransactionListAdapter.calendar.value.getWeekOfYear() == cal.getWeekOfYear() + 1 ->
                                            CalendarPeriod.MonthPeriod(cal)
                                        else -> DayPeriod(cal)
                                    }

                                    // The first item always gets a header. Later items get one
                                    // only when their period differs from the previous item's, so
                                    // the input order decides how sections split.
                                    if (items.isEmpty() || oldListObject != listObject) {
                                        items.add(ListItem.SectionDateItem(dateType = listObject))
                                    }

                                    // Any node that is neither a TopUp nor a Transaction throws
                                    // and ends this collection.
                                    items.add(when (transaction) {
                                        is TopUp -> ListItem.TopUpItem(transaction, listObject)
                                        is Transaction -> ListItem.TransactionItem(transaction, listObject)
                                        else -> throw RuntimeException("Object not handled")
                                    })
                                    oldListObject = listObject

                                    items
                                }

                var amount = 0.0

                // Walk backwards so each section header receives the sum of the items below it
                listItemTransactions.reversed().forEach {
                    when (it) {
                        is ListItem.TopUpItem -> {
                            amount += it.topUp.amount.value
                        }
                        is ListItem.TransactionItem -> {
                            // Status is refreshed before it is checked, so cancelled and rejected
                            // transactions are left out of the section total. A null amount adds
                            // 0.
                            it.transaction.updateStatus()
                            if (it.transaction.status != Transaction.Status.CANCELLED && it.transaction.status != Transaction.Status.REJECTED) {
                                amount += it.transaction.amount?.value ?: 0.0
                            }
                        }
                        is ListItem.SectionDateItem -> {
                            it.amount = Money(amount)
                            amount = 0.0
                        }
                    }
                }

                adapter.items.clear()
                adapter.items.addAll(listItemTransactions)
                // The whole list is replaced on every emission, including pages added by
                // pagination.
                adapter.notifyDataSetChanged()

                // A missing pageInfo counts as no next page and disables further loading.
                val hasNext = nodes.pageInfo?.hasNextPage ?: false
                paginationListener.enabled = hasNext
                paginationListener.loading = false
                binding?.apply {
                    list.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    firstTopUpLayout.visibility = View.GONE
                    commonReload.visibility = View.GONE
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        homeViewModel.parentTransactionsRepository.errorsFlow.onEach { errors ->
            errors ?: return@onEach

            // Clears the top-ups flow so no stale list stays cached behind the error state.
            homeViewModel.parentTransactionsRepository.topUpsFlow.tryEmit(null)
            showErrorSnackbar(ResponseWrapper(errors = errors), this.view)
            binding?.apply {
                list.visibility = View.GONE
                progressBar.visibility = View.GONE
                firstTopUpLayout.visibility = View.GONE

                commonReload.visibility = View.VISIBLE
                // The reload button only calls refresh. The error view stays until a new top-ups
                // emission switches visibility back.
                commonReload.setOnClickListener {
                    refresh()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        repository.transactionsChanged
                .onEach {
                    // Only a true value triggers a reload; false emissions are ignored.
                    if (it) {
                        refresh()
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        val activityResultCallback = ActivityResultCallback<ActivityResult> {
            // Only a completed top-up invalidates the cached top-ups. Other results leave them
            // alone.
            if (it.resultCode == Activity.RESULT_OK)
                // This only empties the flow. It does not start a reload, so the list stays
                // cleared until the next refresh, for example from onResume.
                homeViewModel.parentTransactionsRepository.topUpsFlow.tryEmit(null)
        }
        requestTopupResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), activityResultCallback)
    }
}
