/*
 * Renders FAQ rows in a RecyclerView from a list of FaqUiModel passed to ListAdapter, which diffs
 * old and new lists against each other with FaqDiffCallback. Each row turns its UiText values into
 * text using the row's own context at bind time. A call-to-action is shown, underlined, only when
 * the model has button text.
 */
package eu.ralnovik.android.gartatix

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.text3.setOnSafeClickListener
import eu.ralnovik.android.databinding.ItemGartaTixFaqBinding
import eu.ralnovik.android.gartatix.GartaTixViewModel.State.Step.Screen.FaqUiModel

class FaqAdapter :
    ListAdapter<FaqUiModel, FaqAdapter.FaqViewHolder>(
        FaqDiffCallback,
    ) {

    inner class FaqViewHolder(val binding: ItemGartaTixFaqBinding) :
        RecyclerView.ViewHolder(binding.root)

    object FaqDiffCallback : DiffUtil.ItemCallback<FaqUiModel>() {
        /**
         * Two entries count as the same item only when the whole models are equal. If any field
         * changes, the diff treats the row as removed and a new one inserted, rather than as an
         * update in place.
         */
        override fun areItemsTheSame(
            oldItem: FaqUiModel,
            newItem: FaqUiModel
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: FaqUiModel,
            newItem: FaqUiModel
        ) = oldItem.titleUiText == newItem.titleUiText ||
            oldItem.bodyUiText == newItem.bodyUiText ||
            oldItem.buttonUiText == newItem.buttonUiText
    }

    /**
     * attachToRoot is false because RecyclerView adds the inflated row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FaqViewHolder(
        ItemGartaTixFaqBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    )

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.run {
            val context = root.context
            tvTitle.text = item.titleUiText.getCharSequence(context)
            tvSubtitle.text = item.bodyUiText.getCharSequence(context)
            tvCta.run {
                val buttonUiText = item.buttonUiText
                if (buttonUiText != null) {
                    visibility = View.VISIBLE
                    val sequence = buttonUiText.getCharSequence(context)
                    // The underline runs over the whole label. For a 9-character label the span
                    // covers 0 to 9.
                    text = SpannableString(sequence).apply {
                        setSpan(UnderlineSpan(), 0, sequence.length, 0)
                    }
                } else {
                    visibility = View.GONE
                }
                // The listener is set again on every bind, even when the button is hidden, so a
                // recycled row always calls the current item's callback. A null onClickButton
                // makes the tap do nothing.
                setOnSafeClickListener {
                    item.onClickButton?.invoke()
                }
            }
        }
    }
}
