package eu.ralnovik.android.bankinfo

import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import eu.ralnovik.android.designsystem.KButton

/**
 * Binds layout bottom_sheet_item (built by ItemViewBinder): the bank-info explanation's icon,
 * texts and button.
 */
class BottomSheetItemBinding(
    val buttonValidate: KButton,
    val detail: TextView,
    val icon: ImageView,
    val subtitle: TextView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): android.view.View = title.parent as android.view.View
}
