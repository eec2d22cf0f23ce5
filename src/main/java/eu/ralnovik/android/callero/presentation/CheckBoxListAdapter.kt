/*
 * Shows spending options as check-box rows and reports user toggles through OptionListener,
 * passing the option's category. Rows are bound from the public options list. Each bind resets the
 * recycled row's listeners and state before applying the new item, so callbacks wired for an
 * earlier item cannot fire for this one.
 */
package eu.ralnovik.android.callero.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemCheckBoxBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.TransactionAuthorizationCategory
import eu.ralnovik.android.data.repositories.callero.SpendingOption
import app.ui.SwitchToggleAction
import app.ui.text3.setOnSafeClickListener

class CheckBoxListAdapter(val listener: OptionListener) :
    RecyclerView.Adapter<CheckBoxListAdapter.OptionViewHolder>() {

    interface OptionListener {
        fun onOptionChecked(category: TransactionAuthorizationCategory, newState: Boolean)
    }

    /**
     * Nothing in this class notifies the adapter when this list changes, so whoever edits it must
     * trigger the RecyclerView refresh.
     */
    val options = mutableListOf<SpendingOption>()

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = options[position]
        with(ItemCheckBoxBinding.bind(holder.itemView).root) {
            setDrawable(item.icon)
            // Detaches the listener left by an earlier bind so the isChecked assignment below
            // fires no callback.
            setOnCheckedChangeListener { _, _ -> }
            isChecked = item.isEnabled
            setText(item.title)

            isClickable = item.isClickable
            isEnabled = item.isClickable

            binding.root.setOnSafeClickListener(SwitchToggleAction(binding))
            setOnCheckedChangeListener { _, isChecked ->
                if (item.isClickable)
                    listener.onOptionChecked(item.category, isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_check_box, parent, false)
        )
    }
}
