/*
 * Shows a bottom sheet with a child's avatar, a title built from the child name and two buttons,
 * all driven by strings read from the fragment's arguments. The view binding is built by hand from
 * the inflated layout. The view model is resolved through Koin, with the child id as its
 * parameter. One button hands the card id and child name to whichever fragment listens on the
 * result key; the other clears the view model's pending flag. Both buttons then dismiss the sheet.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.setFragmentResult
import app.binding.AvatarActionsBinding2
import app.cards.CardOptionsViewModel
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.applyOnShowListener
import app.dialogs.inflateView
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.AvatarView
import eu.ralnovik.android.designsystem.KButton
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.parametersOf

class ActivationCardConfirmationFragment : BaseBottomSheetFragment() {
    /**
     * Building the binding fails fast with a NullPointerException rather than returning a partial
     * binding, so a layout missing any of the five ids crashes on first binding access.
     */
    private val binding by viewBinding<AvatarActionsBinding2>(
        viewBinder =
            { newView ->
                // Tracks the id being looked up so the error names the missing view
                var id = R.id.avatar
                val avatar = ViewBindings.findChildViewById(newView, id) as AvatarView?
                if (avatar != null) {
                    id = R.id.btn_cancel
                    val btnCancel = ViewBindings.findChildViewById(newView, id) as KButton?
                    if (btnCancel != null) {
                        id = R.id.btn_validate
                        val btnValidate = ViewBindings.findChildViewById(newView, id) as KButton?
                        if (btnValidate != null) {
                            id = R.id.content
                            // The content view must be present, but it is not kept in the binding.
                            if ((ViewBindings.findChildViewById(newView, id) as AppCompatTextView?) != null) {
                                id = R.id.title
                                val title = ViewBindings.findChildViewById(newView, id) as AppCompatTextView?
                                if (title != null) {
                                    // Throws ClassCastException unless the layout root is a
                                    // ScrollView.
                                    newView as ScrollView
                                    return@viewBinding AvatarActionsBinding2(
                                        avatar,
                                        btnCancel,
                                        btnValidate,
                                        title,
                                    )
                                }
                            }
                        }
                    }
                }
                val missingId = newView.resources.getResourceName(id)
                throw NullPointerException(
                    "Missing required view with ID: $missingId",
                )
            },
    )

    /**
     * Created on first access without locking and stored in this fragment's own viewModelStore, so
     * every later access returns the same instance.
     */
    val viewModel: CardOptionsViewModel by
        lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(
                CardOptionsViewModel::class,
                viewModelStore, null,
                defaultViewModelCreationExtras,
                null,
                getKoinScope(),
                {
                    // A missing EXTRA_CHILD_ID argument resolves the view model with an empty
                    // string rather than failing.
                    val childId = arguments?.getString("EXTRA_CHILD_ID") ?: ""
                    parametersOf(childId)
                },
            )
        }

    companion object {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateView(R.layout.fragment_activation_card_confirmation, container)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        applyOnShowListener()

        // Every argument falls back to an empty string. An absent bundle still shows the sheet,
        // with an empty name in the title and an empty card id in the result.
        val childId = arguments?.getString("EXTRA_CHILD_ID") ?: ""
        val childName = arguments?.getString("EXTRA_CHILD_NAME") ?: ""
        arguments?.getString("EXTRA_DESIGN")
        val cardId = arguments?.getString("EXTRA_CARD_ID") ?: ""
        // If the binding cannot be produced here, none of the views or buttons are set up.
        binding?.let { binding ->
            val membership = viewModel.getMembership(childId)
            // getMembership may return null, and then the avatar receives a null url and a null
            // name.
            val childProfile = membership?.member?.profile
            binding.avatar.updateAvatar(
                childProfile?.avatar?.url,
                childProfile?.displayName(),
            )

            binding.title.text =
                getString(R.string.parent_activate_child_card_title, childName)

            // The result is set before dismiss and carries the card id and child name under
            // RESULT_BUNDLE_CARD_ID and EXTRA_CARD_CHILD_NAME for the listener on
            // ActivationCardConfirmationResultKey.
            binding.secondaryButton.setSafeOnClickListener {
                setFragmentResult("ActivationCardConfirmationResultKey", bundleOf("RESULT_BUNDLE_CARD_ID" to cardId, "EXTRA_CARD_CHILD_NAME" to childName))
                dismiss()
            }
            binding.primaryButton.setSafeOnClickListener {
                // This path sends no fragment result; it only clears cardPending on the view
                // model.
                viewModel.cardPending = false
                dismiss()
            }
        }
    }
}
