/*
 * Inflates the switch settings row into a RecyclerView holder without attaching it to the parent,
 * and keeps the listener as a public property.
 */
package app.settings2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R

class SettingsSwitchViewHolder(parent: ViewGroup, val listener: ItemClickListener) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_settings_switch, parent, false)
    )
