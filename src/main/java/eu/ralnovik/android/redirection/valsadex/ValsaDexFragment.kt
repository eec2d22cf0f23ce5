/*
 * Shows a bottom sheet dialog whose content follows ValsaDexViewModel's state: a ParentNotice step
 * fills the title, message, icon, text colour and background from the step's resources, while Idle
 * leaves the inflated layout as it is. onCreateView inflates fragment_anti_bullying, and
 * onViewCreated then reads the six views through binding. Events from eventLiveData go to a
 * FragmentObserver. The header's back click and the action button are handed to separate action
 * objects built with this fragment.
 */
package eu.ralnovik.android.redirection.valsadex

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.valsadex.callbacks.ValsaDexDialogShowListener
import app.valsadex.callbacks.DismissValsaDexAction
import app.valsadex.callbacks.OpenValsaDexEventAction
import app.binding.DetailBinding
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.inflateView
import app.fragment.observers.FragmentObserver
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding
import app.extensions.setSafeOnClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class ValsaDexFragment : BaseBottomSheetFragment() {

    // Binds the views of fragment_anti_bullying, failing on the first one that is missing
    private val binding: DetailBinding? by viewBinding { view ->
        var id = R.id.btn_download_app
        val actionButton = ViewBindings.findChildViewById<KButton>(view, R.id.btn_download_app)
        if (actionButton != null) {
            id = R.id.header
            val header = ViewBindings.findChildViewById<HeaderView>(view, R.id.header)
            if (header != null) {
                id = R.id.iv_logo
                val image = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_logo)
                if (image != null) {
                    id = R.id.layout_root
                    val content = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_root)
                    if (content != null) {
                        id = R.id.tv_msg
                        val primaryText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_msg)
                        if (primaryText != null) {
                            id = R.id.tv_title
                            val secondaryText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
                            if (secondaryText != null) {
                                // The root must be a NestedScrollView; any other root type throws
                                // ClassCastException instead of the missing-view exception.
                                view as NestedScrollView
                                // primaryText holds tv_msg and secondaryText holds tv_title;
                                // onViewCreated relies on this pairing when it sets the message
                                // and title.
                                return@viewBinding DetailBinding(
                                    image,
                                    primaryText,
                                    secondaryText,
                                    content,
                                    header,
                                    actionButton,
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Koin resolves this lazily, on first access, with MeRepository2 injected into the
     * constructor.
     */
    internal val viewModel by viewModel<ValsaDexViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme is the fragment's dialog theme, so the sheet uses the same style the fragment is
        // configured with.
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(ValsaDexDialogShowListener(this@ValsaDexFragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflated layout must contain every id that binding looks up, and its root must be a
        // NestedScrollView.
        return inflateView(R.layout.fragment_anti_bullying, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to viewLifecycleOwner, so updates stop once the view is destroyed and never touch
        // views from an old view instance.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val step = state.step) {
                is ValsaDexViewModel.Step.ParentNotice -> {
                    // If binding is null, the whole update is skipped and nothing is styled.
                    binding?.apply {
                        // The theme attribute is resolved to a colour resource first, and that one
                        // colour is then applied to both texts.
                        val textColor = ContextCompat.getColor(
                            requireContext(),
                            requireContext().resolveAttrResourceId(R.attr.kColor_textPrimary)
                        )
                        secondaryText.setTextColor(textColor)
                        primaryText.setTextColor(textColor)
                        secondaryText.setText(step.titleRes)
                        primaryText.setText(step.messageRes)
                        image.setImageResource(step.iconRes)
                        // The gradient is also read through a theme attribute, so it follows the
                        // current theme.
                        content.background = ContextCompat.getDrawable(
                            requireContext(),
                            requireContext()
                                .resolveAttrResourceId(R.attr.kColor_backgroundGradientTertiary)
                        )
                    }
                }
                // Idle needs no change; the views keep their inflated defaults.
                ValsaDexViewModel.Step.Idle -> {}
            }
        }
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, FragmentObserver(this))
        binding?.apply {
            header.setOnBackClickListener(DismissValsaDexAction(this@ValsaDexFragment))
            header.setText("")
            // A new action object is built and invoked on each click.
            actionButton.setSafeOnClickListener { OpenValsaDexEventAction(this@ValsaDexFragment)() }
        }
    }

    companion object {
        /**
         * Takes no arguments; all content comes from the view model.
         */
        fun newInstance() = ValsaDexFragment()
    }
}
