/*
 * Builds each row in code as a plain TextView and binds a ValidationResult to its text, colour and
 * leading icon. When a new list is submitted, StepDiff works out which rows changed.
 */
package app.tellarex

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R

/** The reward's requirement rows: each one's text in its colour, with a check when met and a padlock when not. */
class RewardStepsAdapter(private val context: Context) : ListAdapter<ValidationResult, RewardStepsAdapter.StepViewHolder>(StepDiff) {

    class StepViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StepViewHolder(TextView(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * Converts 8dp to pixels; at density 2.75 that is 8 × 2.75 = 22 px between icon and text.
         */
        compoundDrawablePadding = (8 * context.resources.displayMetrics.density).toInt()
    })

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        val step = getItem(position)
        holder.text.setText(step.text)
        holder.text.setTextColor(ContextCompat.getColor(context, step.color))
        // Only Valid gets the check; NotValid, the other subclass, gets the padlock.
        val icon = if (step is ValidationResult.Valid) R.drawable.ic_check else R.drawable.ic_padlock
        // Sets a relative start drawable, so the icon switches sides in right-to-left layouts.
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }

    private object StepDiff : DiffUtil.ItemCallback<ValidationResult>() {
        /**
         * Rows are identified by their text resource. A step that goes from NotValid to Valid with
         * the same text is treated as a content change and rebound in place.
         */
        override fun areItemsTheSame(oldItem: ValidationResult, newItem: ValidationResult) = oldItem.text == newItem.text
        override fun areContentsTheSame(oldItem: ValidationResult, newItem: ValidationResult) = oldItem == newItem
    }
}
