/*
 * Wraps a progress card binding in a RecyclerView holder rooted at its card view.
 */
package app.settings2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressCardBinding

class BindingViewHolder(val binding: ProgressCardBinding) :
    RecyclerView.ViewHolder(binding.card)
