package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import binding.TextQuadBinding
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KButton

/**
 * The views of fragment_onboarding_select_amount that the select-amount step uses: its header, the
 * four amount buttons, the continue button, the description and the "later" text.
 */
class FragmentOnboardingSelectAmountBinding(
    val header: HeaderView,
    val pageState: TextQuadBinding,
    val confirmButton: KButton,
    val titleText: AppCompatTextView,
    val messageText: TextView,
) : ViewBinding {
    // No root is kept; the header is a direct child of the layout's root, so its parent is the root.
    override fun getRoot(): View = header.parent as View
}
