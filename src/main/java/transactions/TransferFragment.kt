/*
 * Connects a recent-transactions RecyclerView to TransactionsViewModel as a lifecycle observer of
 * an external owner. On ON_CREATE it attaches the adapter and shows or hides the whole root from
 * the state LiveData. It also passes one-off detail events on to TransferHandler. Comment and
 * emoji taps first go to the view model and come back as ShowTransactionDetails events before they
 * reach the handler.
 */
package transactions

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.ConstraintRecyclerBinding
import transactions.LastTransactionsAdapter.ItemActionListener
import transactions.LastTransactionsState.Step
import app.di2.observeEvents

class TransferFragment(
    private val owner: LifecycleOwner,
    private val binding: ConstraintRecyclerBinding,
    private val lastTransactionsViewModel: TransactionsViewModel,
    val listener: TransferHandler
): LifecycleObserver, ItemActionListener {

    private val adapter: LastTransactionsAdapter =
        LastTransactionsAdapter(this)

    /**
     * A comment tap asks for the keyboard, while emoji taps do not pass openKeyboard.
     */
    override fun onCommentsClicked(transactionId: String) {
        lastTransactionsViewModel.showTransactionDetails(transactionId, openKeyboard = true)
    }

    override fun onEmojiClicked(emoji: CharSequence, transactionId: String) {
        lastTransactionsViewModel.showTransactionDetails(
            transactionId,
            emoji = emoji
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        binding.itemList.run {
            // The cast requires a SimpleItemAnimator. Turning off change animations stops rows
            // that are rebound in place from cross-fading.
            adapter = this@TransferFragment.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        lastTransactionsViewModel.stateLiveData.observe(owner, Observer {
            when (it.step) {
                is Step.IdleStep,
                is Step.ErrorStep ->
                    binding.root.isGone = true

                is Step.Success ->
                    if (it.step.transactions.isNotEmpty()) {
                        adapter.submitList(it.step.transactions)
                        binding.root.isVisible = true
                    } else {
                        binding.root.isGone = true
                    }
            }
        })

        lastTransactionsViewModel.eventLiveData.observeEvents(owner) {
            when (it) {
                is TransactionsViewModel.ViewEvent.ShowTransactionDetails -> {
                    // The event's openKeyboard flag reaches the handler as showComments.
                    listener.onTransactionAction(
                        transactionId = it.transactionId,
                        emoji = it.emoji,
                        showComments = it.openKeyboard
                    )
                }
            }
        }
    }

    interface TransferHandler {
        fun onTransactionAction(transactionId: String, emoji: CharSequence, showComments: Boolean)
    }
}
