package children

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.ObratroStatus

/**
 * The parent home's list of children, one row a child: tapping an approved child opens its
 * detail, a pending one its pending sheet; the row's buttons top the child up (the plans page for
 * a parent who isn't paying) and open its recurring top-up, marked active when this parent
 * ([parentId]) already runs one.
 */
class ChildListAdapter(private val parentId: String, private val isPaying: Boolean) :
    RecyclerView.Adapter<ChildListAdapter.ChildViewHolder>() {

    /** The cards a row leads to: the plans page (KARD, KARD_REDUCE) or the child's detail (KARD_19). */
    enum class CardType { KARD, KARD_REDUCE, KARD_19 }

    interface Listener {
        fun onCardClicked(cardType: CardType, child: Memberships?)
        fun onPendingChildClicked(child: Memberships)
        fun onChildActivationClicked(childName: String)
        fun onTopupClicked(child: Memberships)
        fun onRecurringTopupClicked(childId: String)
    }

    /** Filled and cleared by the home, which then calls notifyDataSetChanged. */
    val items: MutableList<Memberships> = mutableListOf()
    var listener: Listener? = null
    /** The parent's KYC status, set by the home with each list. */
    var kycStatus: KycGlobalStatus? = null

    class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = ViewCompat.requireViewById(view, R.id.tvName)
        val btnTopup: TextView = ViewCompat.requireViewById(view, R.id.btnTopup)
        val btnRecurring: TextView = ViewCompat.requireViewById(view, R.id.btnRecurring)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder =
        ChildViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_parent_child, parent, false))

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val child = items[position]
        val childId = child.member?.id.orEmpty()
        holder.tvName.text = child.nickname.orEmpty()
        holder.itemView.setOnClickListener {
            if (child.status == ObratroStatus.APPROVED) listener?.onCardClicked(CardType.KARD_19, child)
            else listener?.onPendingChildClicked(child)
        }
        holder.btnTopup.setOnClickListener {
            if (isPaying) listener?.onTopupClicked(child) else listener?.onCardClicked(CardType.KARD, child)
        }
        val hasRecurring = child.member?.incomingRecurringPayments.orEmpty()
            .any { it.parent?.id == parentId && it.active == true }
        holder.btnRecurring.setText(
            if (hasRecurring) R.string.child_list_recurring_topup_active else R.string.child_list_recurring_topup
        )
        holder.btnRecurring.setOnClickListener { listener?.onRecurringTopupClicked(childId) }
    }
}
