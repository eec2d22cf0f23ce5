/*
 * Shows one row per child with an avatar and a switch, and reports each switch change to a
 * listener as the child's id and new state. The owner fills the public items list and then
 * notifies the adapter. Each bind reattaches the view binding to the recycled row, clears the old
 * switch listener, sets the checked state and then attaches a new listener, so that setting the
 * state never reports a change.
 */
package app.family.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarSwitchBinding
import eu.ralnovik.android.R

class ChildNotificationAdapter(private val listener: ChildToggleListener) : RecyclerView.Adapter<ChildNotificationAdapter.ChildViewHolder>() {

    /**
     * The adapter reads this list in place without copying it, so callers must call a notify
     * method after they change it.
     */
    val items = mutableListOf<ChildNotificationsViewModel.ChildNotification>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_parent_notifications, parent, false)
        return ChildViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {

        val item = items[position]
        holder.binding(item)

    }

    inner class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun binding(it: ChildNotificationsViewModel.ChildNotification) = AvatarSwitchBinding.bind(itemView).run {
            avatar.updateAvatar(it.user.avatar?.url, it.user.displayName())
            toggleSwitch.setText(toggleSwitch.resources.getString(R.string.parent_notification_of_child, it.firstName))
            // The listener is removed first because setting isChecked on a recycled row would
            // otherwise fire the previous child's listener with this child's state.
            toggleSwitch.setOnCheckedChangeListener(null)
            toggleSwitch.isChecked = it.isEnabled
            // Tapping anywhere on the row toggles the switch
            itemView.setOnClickListener {
                // performClick flips the switch, and that fires the checked-change listener below,
                // so a tap on the row takes the same path as a tap on the switch.
                toggleSwitch.performClick()
            }
            toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                listener.onChildToggled(it.id, isChecked)
            }


        }

    }

    interface ChildToggleListener {
        fun onChildToggled(childId: String, isEnabled: Boolean)
    }

}
