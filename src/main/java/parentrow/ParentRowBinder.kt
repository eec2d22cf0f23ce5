package parentrow

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import eu.ralnovik.android.databinding.ItemSyneTorParentBinding

/**
 * Shows one parent of the ask-a-parent sheet: the avatar when there is one, else the icon (a
 * waiting request clears the avatar); a tap runs the row's action.
 */
fun ItemSyneTorParentBinding.bindParentUi(model: ParentUiModel) {
    imageSyneTorParentAvatar.isVisible = model.avatarUrl != null
    imageSyneTorParentIcon.isVisible = model.avatarUrl == null
    if (model.avatarUrl != null) {
        Glide.with(imageSyneTorParentAvatar).load(model.avatarUrl).circleCrop().into(imageSyneTorParentAvatar)
    } else {
        imageSyneTorParentIcon.setImageResource(model.iconRes)
    }
    textSyneTorParentTitle.text = model.titleStringResource.getPlainText(root.context)
    root.setOnClickListener { model.action() }
}
