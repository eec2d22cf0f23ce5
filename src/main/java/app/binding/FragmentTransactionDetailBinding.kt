/*
 * Kotlin binding for the transaction detail screen, with thirty-eight views held as read-only
 * properties set by the primary constructor. The companion's bind, exposed to Java as a static
 * method through @JvmStatic, fetches every view with requireViewById and passes the results by
 * position. Each property's declared type therefore decides the generic type of its lookup.
 * getRoot returns the coordinator property, which is found by id like the others rather than taken
 * as the passed view.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.AvatarView
import eu.ralnovik.android.designsystem.KStarterTextField

/**
 * Binds layout fragment_transaction_detail: the transaction's header (title, amount, avatar, date),
 * its address, card, status, reason and recurring rows, and the comment thread with its input.
 */
class FragmentTransactionDetailBinding(
    val rootCoordinator: CoordinatorLayout,
    val appBar: AppBarLayout,
    val toolbar: Toolbar,
    val contentLayout: View,
    val progressBar: ProgressBar,
    val groupTransaction: Group,
    val groupAddress: Group,
    val groupCard: Group,
    val groupInvoice: Group,
    val ivTransaction: AvatarView,
    val ivCard: ImageView,
    val ivStatus: ImageView,
    val ivP2p: ImageView,
    val tvTitle: TextView,
    val tvAmount: TextView,
    val tvAddress: TextView,
    val tvCard: TextView,
    val tvDate: TextView,
    val tvStatus: TextView,
    val tvStatusReason: TextView,
    val tvReason: TextView,
    val tvRecurringSavings: TextView,
    val tvRecurrence: TextView,
    val tvState: TextView,
    val tvEmpty: TextView,
    val linkAskRecurring: TextView,
    val layoutTag: ComposeView,
    val layoutReason: View,
    val layoutStatus: View,
    val layoutRecurringSavings: View,
    val layoutAskRecuring: View,
    val layoutRecurring: View,
    val spaceLayoutStatus: View,
    val listItemNeedHelp: View,
    val scrollView: NestedScrollView,
    val rvChat: RecyclerView,
    val separator: View,
    val textField: KStarterTextField,
) : ViewBinding {
    /**
     * findViewById also matches the view it is called on. If bind receives the coordinator itself,
     * rootCoordinator and the passed view are the same object.
     */
    override fun getRoot(): View = rootCoordinator

    /**
     * Arguments are matched by position, and neighbours often share a type, such as the twelve
     * tv-prefixed TextView properties. Moving one argument still compiles but binds the wrong
     * view.
     */
    companion object {
        /**
         * requireViewById throws IllegalArgumentException when an id has no match, so failure here
         * is not the NullPointerException the Java bindings raise. Arguments are evaluated in
         * order, so the first missing id in the list is the one that stops bind.
         */
        @JvmStatic
        fun bind(view: View): FragmentTransactionDetailBinding = FragmentTransactionDetailBinding(
            view.requireViewById(R.id.rootCoordinator), view.requireViewById(R.id.appBar), view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.contentLayout), view.requireViewById(R.id.progressBar), view.requireViewById(R.id.groupTransaction),
            view.requireViewById(R.id.groupAddress), view.requireViewById(R.id.groupCard), view.requireViewById(R.id.groupInvoice),
            view.requireViewById(R.id.ivTransaction), view.requireViewById(R.id.ivCard), view.requireViewById(R.id.ivStatus),
            view.requireViewById(R.id.ivP2p), view.requireViewById(R.id.tvTitle), view.requireViewById(R.id.tvAmount),
            view.requireViewById(R.id.tvAddress), view.requireViewById(R.id.tvCard), view.requireViewById(R.id.tvDate),
            view.requireViewById(R.id.tvStatus), view.requireViewById(R.id.tvStatusReason), view.requireViewById(R.id.tvReason),
            view.requireViewById(R.id.tvRecurringSavings), view.requireViewById(R.id.tvRecurrence), view.requireViewById(R.id.tvState),
            view.requireViewById(R.id.tvEmpty), view.requireViewById(R.id.linkAskRecurring), view.requireViewById(R.id.layoutTag),
            view.requireViewById(R.id.layoutReason), view.requireViewById(R.id.layoutStatus), view.requireViewById(R.id.layoutRecurringSavings),
            view.requireViewById(R.id.layoutAskRecuring), view.requireViewById(R.id.layoutRecurring), view.requireViewById(R.id.spaceLayoutStatus),
            view.requireViewById(R.id.listItemNeedHelp), view.requireViewById(R.id.scrollView), view.requireViewById(R.id.rvChat),
            view.requireViewById(R.id.separator), view.requireViewById(R.id.textField),
        )
    }
}
