/*
 * Base holder whose subclasses fill their root view from one ContactItem on each bind.
 */
package app.contacts.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ContactViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    abstract fun bind(contactItem: ContactItem)
}
