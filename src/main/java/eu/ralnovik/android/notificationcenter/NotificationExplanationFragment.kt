/*
 * Shows explanatory text for the notification center, choosing parent or teen wording from the
 * account held by the activity-scoped AccountViewModel. The layout is inflated in onCreateView and
 * bound lazily, so onViewCreated can fill in the texts and wire the button once the view exists.
 */
package eu.ralnovik.android.notificationcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.dialogs.inflateView
import app.di2.AccountViewModel
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentNotificationCenterExplanationBinding
import app.extensions2.canManageFamily
import app.extensions.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * A fragment that explains the notification center. Its button dismisses the parent [LegacyBottomSheetFragment].
 */
class NotificationExplanationFragment : BaseCoroutineFragment() {

    /**
     * The binding can be null, and then onViewCreated returns early, leaving the texts as the
     * layout defines them.
     */
    private val binding by viewBinding(FragmentNotificationCenterExplanationBinding::bind)

    /**
     * Scoped to the host activity, so this reads the same account object as other screens in that
     * activity.
     */
    private val viewModel: AccountViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateView(R.layout.fragment_notification_center_explanation, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this@NotificationExplanationFragment.binding ?: return
        val me = viewModel.me
        // A missing account, where me is null, counts as not a parent, so the teen texts are
        // shown.
        val isParent = me != null && me.canManageFamily()
        val titleText = binding.tvNotificationExplanationTitle
        val subtitleText = binding.tvNotificationExplanationSubtitle
        val button = binding.kbNotificationExplanationCta
        if (isParent) {
            titleText.setText(R.string.notification_parent_explanation_title)
            subtitleText.setText(R.string.notification_parent_explanation_subtitle)
            button.text = getString(R.string.common_i_get_it)
        } else {
            titleText.setText(R.string.notification_teen_explanation_title)
            subtitleText.setText(R.string.notification_teen_explanation_subtitle)
            button.text = getString(R.string.common_noted)
        }
        // The click dismisses the parent only when this fragment sits inside a
        // LegacyBottomSheetFragment; with any other parent the cast gives null and nothing
        // happens.
        button.setSafeOnClickListener {
            (parentFragment as? LegacyBottomSheetFragment)?.dismiss()
        }
    }

    companion object {
    }
}
