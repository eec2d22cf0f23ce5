/*
 * Explains one KYC item's status on a screen built from a layout resource. The status, item type,
 * user mail and rejection reason are read from the fragment arguments, with defaults when absent.
 * Each part of the screen is chosen by status: REJECTED and PENDING have their own icon, title,
 * HTML subtitle and button text, and every other status shares the approved set. The button's
 * StatusClickListener passes the item type back through listener, and only when the status is
 * rejected.
 */
package kyc

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ButtonImageTextBinding
import app.dialogs.BaseCoroutineFragment
import app.extensions.fromHtml
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.data.models.KycItemType
import eu.ralnovik.android.designsystem.KButton

class KycStatusExplanationFragment : BaseCoroutineFragment(R.layout.fragment_kyc_status_explanation) {
    /**
     * Set by the caller. While it is null a rejected-status click still closes the screen but
     * reports nothing.
     */
    var listener: KycStatusListener? = null

    /**
     * Nullable, so onViewCreated fills the views only when a binding is present.
     */
    private val binding: ButtonImageTextBinding? by viewBinding(BindingFactory)

    /**
     * Looks up the four required child views in order: button, illustration, subtitle, title. The
     * first one that is missing stops the lookup.
     */
    object BindingFactory : (View) -> ButtonImageTextBinding {
        override fun invoke(view: View): ButtonImageTextBinding {
            // id always holds the last ID looked up. If the subtitle is missing, for example, id
            // is R.id.subtitle when the loop ends, so the error names that view.
            var id = R.id.buttonValidate
            val btn = ViewBindings.findChildViewById<KButton>(view, id)
            if (btn != null) {
                id = R.id.illustration
                val illustration = ViewBindings.findChildViewById<ImageView>(view, id)
                if (illustration != null) {
                    id = R.id.subtitle
                    val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (subtitle != null) {
                        id = R.id.title
                        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (title != null) {
                            // The root must be a ConstraintLayout or this cast throws.
                            view as ConstraintLayout
                            return ButtonImageTextBinding(btn, illustration, title, subtitle)
                        }
                    }
                }
            }
            // Reached only when some required child was not found.
            val missingName = view.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + missingName)
        }
    }

    interface KycStatusListener {
        fun onKycItemSelected(type: KycItemType)
    }

    companion object {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusFromArgs = getArguments()
        // A missing bundle or a missing "status" key both fall back to APPROVED. The type falls
        // back to IDENTITY the same way.
        val status = if (statusFromArgs != null) statusFromArgs.getParcelable<KycItemStatus>("status") ?: KycItemStatus.APPROVED else KycItemStatus.APPROVED

        val typeFromArgs = getArguments()
        val type = if (typeFromArgs != null) typeFromArgs.getParcelable<KycItemType>("type") ?: KycItemType.IDENTITY else KycItemType.IDENTITY

        val userMailFromArgs = getArguments()
        // Mail and reason default to the empty string. That value feeds the rejected-subtitle
        // choice below.
        val userMail = if (userMailFromArgs != null) userMailFromArgs.getString("userMail") ?: "" else ""

        val reasonFromArgs = getArguments()
        val reason = if (reasonFromArgs != null) reasonFromArgs.getString("rejectedReason") ?: "" else ""

        val bindingValue = binding
        if (bindingValue != null) {
            val imageRes = when (status) {
                KycItemStatus.REJECTED -> {
                    R.drawable.icon_kyc_rejected
                }
                KycItemStatus.PENDING -> {
                    R.drawable.icon_kyc_pending
                }
                else -> {
                    R.drawable.icon_kyc_approved
                }
            }
            bindingValue.iconImage.setImageResource(imageRes)

            val titleRes = when (status) {
                KycItemStatus.REJECTED -> {
                    R.string.kyc_status_explanation_rejected_title
                }
                KycItemStatus.PENDING -> {
                    R.string.kyc_status_explanation_pending_title
                }
                else -> {
                    R.string.kyc_status_explanation_approved_title
                }
            }
            val titleText = getString(titleRes)
            bindingValue.titleText.setText(titleText)

            val subtitleHtml = when (status) {
                KycItemStatus.REJECTED -> {
                    // A rejected item with no mail uses the shorter string, which is formatted
                    // with the reason only. When a mail is present, both the reason and the mail
                    // are passed, in that order.
                    if (userMail.isEmpty()) {
                        val text = getString(R.string.kyc_status_explanation_rejected_subtitle_no_mail, reason)
                        String.fromHtml(text)
                    } else {
                        val text = getString(R.string.kyc_status_explanation_rejected_subtitle, reason, userMail)
                        String.fromHtml(text)
                    }
                }
                KycItemStatus.PENDING -> {
                    val text = getString(R.string.kyc_status_explanation_pending_subtitle)
                    String.fromHtml(text)
                }
                else -> {
                    val text = getString(R.string.kyc_status_explanation_approved_subtitle)
                    String.fromHtml(text)
                }
            }
            bindingValue.subtitleText.setText(subtitleHtml)

            val buttonTextRes = when (status) {
                KycItemStatus.REJECTED -> {
                    R.string.kyc_status_explanation_rejected_cta
                }
                KycItemStatus.PENDING -> {
                    R.string.kyc_status_explanation_pending_cta
                }
                else -> {
                    R.string.kyc_status_explanation_approved_cta
                }
            }
            val buttonText = getString(buttonTextRes)
            bindingValue.actionButton.setText(buttonText)
            // Built with the status and type read above, so the click behaviour matches the text
            // that is shown.
            bindingValue.actionButton.setOnClickListener(
                StatusClickListener(status, this, type)
            )
        }
    }
}
