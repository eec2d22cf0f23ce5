/*
 * Shows merchant categories as rows, each with an icon, a title, a subtitle and a block switch.
 * onCreateViewHolder inflates item_block_category and fills a SwitchRowBinding by hand.
 * onBindViewHolder draws one BlockCategoryUiModel into that binding. Switch clicks go back through
 * the model's callback, which can undo the toggle. CategoryDiffCallback matches rows by category
 * id and rebinds a row only when one of its displayed fields changes.
 */
package app.lormelia

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwitchRowBinding
import app.ui.text.UiText
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setOnSafeClickListener
import com.bumptech.glide.Glide
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.blockMerchants.ValbeVan
import androidx.core.content.ContextCompat

class BlockCategoryItem :
    ListAdapter<BlockCategoryItem.BlockCategoryUiModel, BlockCategoryItem.CategoryViewHolder>(
        CategoryDiffCallback
    ) {


    /**
     * requireViewById throws if the inflated layout lacks any of the five ids. A missing view
     * therefore fails here rather than later in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_block_category, parent, false)
            .let { view -> SwitchRowBinding(view as ConstraintLayout, view.requireViewById<AppCompatImageView>(R.id.icon), view.requireViewById<LottieAnimationView>(R.id.animation), view.requireViewById<SwitchCompat>(R.id.toggle), view.requireViewById<AppCompatTextView>(R.id.textOne), view.requireViewById<AppCompatTextView>(R.id.textTwo)) }
            .run { CategoryViewHolder(this) }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val categoryUiElement = getItem(position)
        holder.binding.run {
            val switchCategory = toggle
            val loader = animation

            Glide.with(root.context)
                .load(categoryUiElement.entity.icon)
                .into(icon)
                .let {
                    // The let runs as soon as the Glide load is started, not when the image
                    // arrives. The tint comes from a theme attribute, which is turned into a
                    // colour resource and then into a colour.
                    icon.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            root.context,
                            resolveAttrResourceId(categoryUiElement.backgroundIconColor,
                                root.context
                            )
                        )
                    )
                }

            categoryUiElement.entity.let {
                textTwo.text = it.title
                Unit
            }

            // The subtitle is resolved against the row's context, and its colour comes from the
            // subtitleColor theme attribute.
            categoryUiElement.subtitleUiText.getSpanned(root.context).let {
                textOne.text = it
                textOne.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        resolveAttrResourceId(categoryUiElement.subtitleColor,
                            root.context
                        )
                    )
                )
                Unit
            }

            categoryUiElement.entity.isBlocked.let {
                switchCategory.isChecked = it
            }

            // By the time this runs, the switch has already toggled, so isChecked holds the
            // requested new state. The cancellation lambda flips it back, letting the callback
            // undo a change it rejects.
            switchCategory.setOnSafeClickListener {
                categoryUiElement.onBlockCategorySwitch.invoke(switchCategory.isChecked) {
                    switchCategory.isChecked = !switchCategory.isChecked
                }
            }

            // This is true when the switch must be locked. For example, status UPDATABLE with
            // canEditCategory true gives false, so the switch is enabled at alpha 1.0. Any other
            // status, or canEditCategory false, gives true, so it is disabled at alpha 0.5.
            val updatable = categoryUiElement.entity.status != ValbeVan.ValbeVanStatus.UPDATABLE ||
                    !categoryUiElement.canEditCategory
            switchCategory.isEnabled = !updatable
            switchCategory.alpha =
                if (!updatable) 1.0f else 0.5f
            // While isLoading is set, the animation takes the switch's place. resumeAnimation
            // below runs on every bind, whether the animation is visible or not.
            switchCategory.visibility = if (categoryUiElement.isLoading) View.GONE else View.VISIBLE
            loader.visibility = if (categoryUiElement.isLoading) View.VISIBLE else View.GONE
            loader.resumeAnimation()
        }

    }

    /**
     * One row's state. isLoading hides the switch. The two colour fields are theme attribute ids,
     * not colours. onBlockCategorySwitch receives the requested state and an undo lambda.
     */
    data class BlockCategoryUiModel(
        val entity: ValbeVan,
        val isLoading: Boolean,
        val subtitleUiText: UiText,
        @AttrRes val subtitleColor: Int,
        @AttrRes val backgroundIconColor: Int,
        val canEditCategory: Boolean,
        val onBlockCategorySwitch: (isSwitchedOn: Boolean, cancellation: () -> Unit) -> Unit
    )

    object CategoryDiffCallback : DiffUtil.ItemCallback<BlockCategoryUiModel>() {
        override fun areItemsTheSame(
            oldItem: BlockCategoryUiModel,
            newItem: BlockCategoryUiModel
        ): Boolean {
            // Rows with the same category id count as the same item, so a change to any other
            // field updates the row in place.
            return oldItem.entity.categoryId == newItem.entity.categoryId
        }

        override fun areContentsTheSame(
            oldItem: BlockCategoryUiModel,
            newItem: BlockCategoryUiModel
        ): Boolean {
            // Only displayed fields are compared. A new onBlockCategorySwitch lambda or a new
            // entity.icon alone does not trigger a rebind, so the row keeps its old click callback
            // and image.
            return oldItem.subtitleColor == newItem.subtitleColor &&
                    oldItem.subtitleUiText == newItem.subtitleUiText &&
                    oldItem.canEditCategory == newItem.canEditCategory &&
                    oldItem.backgroundIconColor == newItem.backgroundIconColor &&
                    oldItem.isLoading == newItem.isLoading &&
                    oldItem.entity.categoryId == newItem.entity.categoryId &&
                    oldItem.entity.title == newItem.entity.title &&
                    oldItem.entity.isBlocked == newItem.entity.isBlocked &&
                    oldItem.entity.status == newItem.entity.status

        }
    }

    class CategoryViewHolder(val binding: SwitchRowBinding) :
        RecyclerView.ViewHolder(binding.root)
}
