/*
 * Renders a list of order steps as a vertical progress track in a RecyclerView. The item's
 * position picks one of three layouts: start, middle or end. onBindViewHolder looks one item ahead
 * to tell whether the current step is the last completed one, and passes that flag to the holder.
 * Each holder then chooses between a solid connector and a gradient connector, and shows either a
 * check icon on a positive background or the step's own icon on a neutral one.
 */
package app.ordercard

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOrderCardParentEndBinding
import app.binding.ItemOrderCardParentMiddleBinding
import app.binding.ItemOrderCardParentStartBinding
import app.ui.text3.resolveAttrResourceId
import eu.ralnovik.android.R

class OrderCardAdapter : ListAdapter<OrderCardParentStepItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Position 0 is tested first, so a one-item list uses the start layout and never the end
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_START
            currentList.lastIndex -> VIEW_TYPE_END
            else -> VIEW_TYPE_MIDDLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_START -> {
                val view = inflater.inflate(R.layout.item_order_card_parent_start, parent, false)
                StartViewHolder(ItemOrderCardParentStartBinding.bind(view))
            }

            VIEW_TYPE_END -> {
                val view = inflater.inflate(R.layout.item_order_card_parent_end, parent, false)
                EndViewHolder(ItemOrderCardParentEndBinding.bind(view))
            }

            else -> {
                val view = inflater.inflate(R.layout.item_order_card_parent_middle, parent, false)
                MiddleViewHolder(ItemOrderCardParentMiddleBinding.bind(view))
            }
        }
    }

    /**
     * Every holder built in onCreateViewHolder extends BaseViewHolder, which is why the cast below
     * holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // getOrNull returns null for the final position, so the last item always gets
        // isLastCompleted false. For example, with isDone values [true, true, false], only
        // position 1 gets true.
        val nextItem = currentList.getOrNull(position + 1)
        // True when this step is done and the following one is not
        (holder as BaseViewHolder).bind(item, isLastCompleted = nextItem?.isDone == false && item.isDone)
    }

    /**
     * First step of the track. It has only a connector going down toward the next step.
     */
    inner class StartViewHolder(private val binding: ItemOrderCardParentStartBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: OrderCardParentStepItem, isLastCompleted: Boolean) {
            // The solid connector and the gradient are mutually exclusive. A done step shows the
            // gradient only when the step after it is not done, and a pending step shows neither.
            binding.viewSuccess.isVisible = item.isDone && !isLastCompleted
            binding.viewSuccessGradient.isVisible = item.isDone && isLastCompleted
            val iconImage = binding.ivEmoji
            val parent: ConstraintLayout = binding.root
            // Both branches set background tint, image and image tint, because recycled holders
            // keep whatever the previous binding left on the view.
            if (item.isDone) {
                iconImage.backgroundTintList = ContextCompat.getColor(
                    parent.context, resolveAttrResourceId(R.attr.kColor_backgroundPositive, iconImage.context)
                ).let { ColorStateList.valueOf(it) }

                iconImage.setImageResource(R.drawable.ic_check)
                iconImage.imageTintList = ContextCompat.getColor(
                    parent.context, resolveAttrResourceId(R.attr.kColor_iconPrimaryOnColor, iconImage.context)
                ).let { ColorStateList.valueOf(it) }
            } else {
                // The attribute is resolved against the icon's context to a resource id, which is
                // then turned into a color through the parent's context.
                val tintColor = resolveAttrResourceId(R.attr.kColor_backgroundPrimary_1, iconImage.context)

                iconImage.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(parent.context, tintColor))
                iconImage.setImageResource(item.iconRes)
                // Clears the on-color tint a done binding may have applied, so the step's own icon
                // shows in its own colors.
                iconImage.imageTintList = null
            }
            // The title is rebuilt as a spanned text from the item's UI text on each bind.
            binding.tvTitle.text = item.titleUiText.getSpanned(parent.context)
        }
    }

    inner class MiddleViewHolder(private val binding: ItemOrderCardParentMiddleBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(item: OrderCardParentStepItem, isLastCompleted: Boolean) {
            // The top connector links to the previous step and follows only this step's state. The
            // bottom one is either solid or a gradient, depending on whether this is the last
            // completed step.
            binding.viewSuccessTop.isVisible = item.isDone
            binding.viewSuccessBottom.isVisible = item.isDone && !isLastCompleted
            binding.viewSuccessGradient.isVisible = item.isDone && isLastCompleted

            val iconImage = binding.ivEmoji
            val parent: ConstraintLayout = binding.root

            if (item.isDone) {
                iconImage.backgroundTintList = ContextCompat.getColor(
                    parent.context, resolveAttrResourceId(R.attr.kColor_backgroundPositive, iconImage.context)
                ).let { ColorStateList.valueOf(it) }

                iconImage.setImageResource(R.drawable.ic_check)
                iconImage.imageTintList = ContextCompat.getColor(
                    parent.context, resolveAttrResourceId(R.attr.kColor_iconPrimaryOnColor, iconImage.context)
                ).let { ColorStateList.valueOf(it) }
            } else {
                val tintColor = resolveAttrResourceId(R.attr.kColor_backgroundPrimary_1, iconImage.context)

                iconImage.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(parent.context, tintColor))
                iconImage.setImageResource(item.iconRes)
                iconImage.imageTintList = null
            }
            binding.tvTitle.text = item.titleUiText.getSpanned(parent.context)
        }
    }

    /**
     * The end layout has a single connector and ignores isLastCompleted, which is always false for
     * the final position anyway.
     */
    inner class EndViewHolder(private val binding: ItemOrderCardParentEndBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(item: OrderCardParentStepItem, isLastCompleted: Boolean) {
            binding.viewSuccess.isVisible = item.isDone

            val iconImage = binding.ivEmoji
            val parent: ConstraintLayout = binding.root

            if (item.isDone) {
                iconImage.backgroundTintList = ContextCompat.getColor(
                    parent.context, resolveAttrResourceId(R.attr.kColor_backgroundPositive, iconImage.context)
                ).let { ColorStateList.valueOf(it) }

                iconImage.setImageResource(R.drawable.ic_check)
                iconImage.imageTintList = ContextCompat.getColor(
                    parent.context, resolveAttrResourceId(R.attr.kColor_iconPrimaryOnColor, iconImage.context)
                ).let { ColorStateList.valueOf(it) }
            } else {
                val tintColor = resolveAttrResourceId(R.attr.kColor_backgroundPrimary_1, iconImage.context)

                iconImage.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(parent.context, tintColor))
                iconImage.setImageResource(item.iconRes)
                iconImage.imageTintList = null
            }
            binding.tvTitle.text = item.titleUiText.getSpanned(parent.context)
        }
    }

    /**
     * Holders require a ConstraintLayout root, because each bind reads binding.root as a
     * ConstraintLayout to get its context.
     */
    abstract class BaseViewHolder(view: ConstraintLayout) :
        RecyclerView.ViewHolder(view) {
        abstract fun bind(item: OrderCardParentStepItem, isLastCompleted: Boolean)
    }

    object DiffCallback : DiffUtil.ItemCallback<OrderCardParentStepItem>() {
        /**
         * Identity here is full equality. An item whose fields change is therefore reported to the
         * list as removed and inserted rather than changed.
         */
        override fun areItemsTheSame(
            oldItem: OrderCardParentStepItem, newItem: OrderCardParentStepItem
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * This is only consulted for items that passed areItemsTheSame, so it compares the three
         * fields the holders actually draw.
         */
        override fun areContentsTheSame(
            oldItem: OrderCardParentStepItem, newItem: OrderCardParentStepItem
        ): Boolean {
            return oldItem.isDone == newItem.isDone && oldItem.titleUiText == newItem.titleUiText && oldItem.iconRes == newItem.iconRes
        }
    }

    companion object {
        /**
         * Values only need to be distinct. They travel from getItemViewType to onCreateViewHolder,
         * where anything other than start or end falls through to the middle layout.
         */
        private const val VIEW_TYPE_START = 0
        private const val VIEW_TYPE_MIDDLE = 1
        private const val VIEW_TYPE_END = 2
    }
}
