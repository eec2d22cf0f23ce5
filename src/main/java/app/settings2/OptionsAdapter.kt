/*
 * Turns SettingsEntry items into rows. The ordinal of each entry's EntryType serves as the view
 * type, onCreateViewHolder turns it back into a holder, and onBindViewHolder fills that holder
 * according to the entry's concrete subclass. Binding casts the holder, so an entry's type and
 * subclass must agree, or the cast throws. Because holders are recycled, every bind resets text,
 * visibility, clickability and listeners instead of relying on what the row showed before.
 */
package app.settings2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R
import kotlin.jvm.internal.Ref

/**
 * The settings list: one row per [SettingsEntry]; the entry's [EntryType] picks the row. Taps and
 * switch toggles go to [itemClickListener]. Callers fill [items] and notify the adapter themselves.
 */
class OptionsAdapter(private val itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids are these ordinals, so reordering the constants changes which layout each id
     * maps to.
     */
    enum class EntryType { TYPE_SECTION, TYPE_REFERRAL, TYPE_SPENDING_LIMITS, TYPE_ITEM, TYPE_SWITCH }

    val items: MutableList<SettingsEntry> = mutableListOf()

    override fun getItemCount() = items.size

    /**
     * For example, an entry of type TYPE_ITEM gives 3, and EntryType.entries[3] brings it back in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The when is exhaustive over EntryType, so a new constant will not compile until it gets
        // a branch here.
        return when (EntryType.entries[viewType]) {
            EntryType.TYPE_SECTION -> ContainerViewHolder(inflater.inflate(R.layout.item_settings_section, parent, false))
            EntryType.TYPE_REFERRAL -> ReferralViewHolder(parent, itemClickListener)
            EntryType.TYPE_SWITCH -> SettingsSwitchViewHolder(parent, itemClickListener)
            EntryType.TYPE_ITEM -> PaddedViewHolder(inflater.inflate(R.layout.item_settings_option, parent, false), itemClickListener)
            // Reuses PaddedViewHolder with another layout so that bindRow serves both. Its
            // findViewById!! calls need optionIcon, optionTitle and optionValue in this layout
            // too.
            EntryType.TYPE_SPENDING_LIMITS ->
                PaddedViewHolder(inflater.inflate(R.layout.item_settings_spending_limits, parent, false), itemClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // Titles and values prefer the plain string and fall back to the UiText resolved with the
        // row's context.
        when (val item = items[position]) {
            is SettingsEntry.SettingsSection -> holder.itemView.findViewById<TextView>(R.id.sectionTitle)!!.text =
                item.title ?: item.titleUiText?.asString(context)

            is SettingsEntry.ReferralItem -> {
                holder.itemView.findViewById<ImageView>(R.id.referralIcon)!!.setImageResource(item.icon)
                holder.itemView.findViewById<TextView>(R.id.referralTitle)!!.text = item.title
                holder.itemView.findViewById<TextView>(R.id.referralAmount)!!.text = item.referralAmount
                // The cast requires a referral entry to report TYPE_REFERRAL; any other type
                // throws a ClassCastException here.
                holder.itemView.setOnClickListener(ReferralClickHandler(holder as ReferralViewHolder, item))
            }

            is SettingsEntry.CalleRo -> {
                // A null icon hides optionIcon. The title and CTA resource ids are resolved to
                // strings at bind time.
                bindRow(holder as PaddedViewHolder, null, context.getString(item.title), context.getString(item.titleCta))
                holder.itemView.setOnClickListener { item.onClickEditLimits() }
                // The link to the merchant categories the child can have blocked, where the feature is offered.
                holder.itemView.findViewById<TextView>(R.id.optionLink)!!.apply {
                    // When canLormeLia is false, the link is set to GONE; its listener is still
                    // attached but cannot be tapped while the link is hidden.
                    isVisible = item.canLormeLia
                    setOnClickListener(LormeLiaClickHandler(item))
                }
            }

            is SettingsEntry.SettingsItem -> {
                val row = holder as PaddedViewHolder
                bindRow(row, item.icon, item.title ?: item.titleUiText?.asString(context),
                    item.value ?: item.valueUiText?.asString(context))
                // The listener is attached only for clickable items, because setOnClickListener
                // would turn clickability back on.
                holder.itemView.isClickable = item.clickable
                if (item.clickable) holder.itemView.setOnClickListener(SettingsItemClickHandler(row, item))
            }

            is SettingsEntry.SwitchItem -> {
                val row = holder as SettingsSwitchViewHolder
                holder.itemView.findViewById<ImageView>(R.id.switchIcon)!!.setImageResource(item.icon)
                holder.itemView.findViewById<TextView>(R.id.switchTitle)!!.text = item.title
                holder.itemView.findViewById<TextView>(R.id.switchSubtitle)!!.text = item.subtitle
                val switch = holder.itemView.findViewById<SwitchCompat>(R.id.switchToggle)!!
                // The old listener is detached before isChecked is restored, so putting back this
                // item's state on a recycled switch does not fire the previous listener as if the
                // user had toggled it.
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = item.isChecked
                // Each bind creates a fresh BooleanRef, so this listener gets its own mutable
                // flag.
                switch.setOnCheckedChangeListener(SwitchCheckedListener(row, item, Ref.BooleanRef()))
            }
        }
    }

    private fun bindRow(holder: PaddedViewHolder, icon: Int?, title: String?, value: String?) {
        // Padding comes from the holder and is reapplied on every bind, so a recycled view carries
        // none over.
        holder.itemView.setPadding(holder.horizontalPadding, holder.verticalPadding, holder.horizontalPadding, holder.verticalPadding)
        val iconView = holder.itemView.findViewById<ImageView>(R.id.optionIcon)!!
        // GONE rather than INVISIBLE lets the title take the icon's space. With no icon, the stale
        // image stays but is hidden.
        iconView.visibility = if (icon != null) View.VISIBLE else View.GONE
        icon?.let { iconView.setImageResource(it) }
        holder.itemView.findViewById<TextView>(R.id.optionTitle)!!.text = title
        holder.itemView.findViewById<TextView>(R.id.optionValue)!!.text = value
    }
}
