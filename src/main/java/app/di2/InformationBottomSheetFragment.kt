/*
 * Shows an information bottom sheet whose icon, title, body text and button label come from
 * integer resource ids in the fragment arguments. `onCreateView` inflates the layout.
 * `onViewCreated` then fills the views through a binding built by the nested factory, which throws
 * naming the first child view it cannot find. Tapping the button closes the sheet.
 */
package app.di2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.ui2.viewBinding
import androidx.viewbinding.ViewBindings
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentInformationBottomSheetBinding
import eu.ralnovik.android.designsystem.KButton

class InformationBottomSheetFragment : BaseCoroutineFragment() {
  private val binding: FragmentInformationBottomSheetBinding? by viewBinding(InformationBottomSheetBindingFactory)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflateView(
      layoutRes = R.layout.fragment_information_bottom_sheet,
      group = container
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A missing arguments bundle or key yields 0, which below means keep the layout's default for
    // that view.
    val extraIcon = arguments?.getInt("EXTRA_ICON", 0) ?: 0
    val extraTitle = arguments?.getInt("EXTRA_TITLE", 0) ?: 0
    val extraSubtitle = arguments?.getInt("EXTRA_SUBTITLE", 0) ?: 0
    val extraCtaTitle = arguments?.getInt("EXTRA_CTA_TITLE", 0) ?: 0

    // The binding is nullable, so without one nothing is filled and no click listener is set.
    binding?.run {
      validateButton.setOnClickListener { closeSelf() }
      if (extraIcon != 0) icon.setImageResource(extraIcon)
      if (extraTitle != 0) title.setText(extraTitle)
      if (extraSubtitle != 0) content.setText(extraSubtitle)
      // The label is resolved to a string through the root's context before being assigned as the
      // button text.
      if (extraCtaTitle != 0) validateButton.text = root.context.getString(extraCtaTitle)
    }
  }

  /**
   * Builds the binding from the inflated root, which must be a `LinearLayout` holding content,
   * icon, title and `validate_button`. Lookups stop at the first view that is not found.
   */
  private object InformationBottomSheetBindingFactory : (View) -> FragmentInformationBottomSheetBinding {
    override fun invoke(view: View): FragmentInformationBottomSheetBinding {
      // Tracks the view id currently looked up, so a missing view can be reported by name.
      var id = com.appsflyer.R.id.content
      val content = ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.content) as AppCompatTextView?
      if (content != null) {
        id = com.appsflyer.R.id.icon
        val icon = ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.icon) as ImageView?
        if (icon != null) {
          id = com.appsflyer.R.id.title
          val title = ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.title) as AppCompatTextView?
          if (title != null) {
            id = R.id.validate_button
            val validateButton = ViewBindings.findChildViewById<View>(view, R.id.validate_button) as KButton?
            if (validateButton != null) {
              return FragmentInformationBottomSheetBinding(icon, view as LinearLayout, content, title, validateButton)
            }
          }
        }
      }
      // `id` still holds the id whose lookup failed, so the exception message names that view.
      val resourceName = view.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
  }

  companion object
}
