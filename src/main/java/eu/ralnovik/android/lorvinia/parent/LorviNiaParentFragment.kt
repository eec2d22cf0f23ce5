/*
 * Shows a parent the link for one child. The child id from the arguments is passed through Koin to
 * ParentLorviNiaViewModel. Each non-null state on stateLiveData rebinds the title, subtitle, list
 * item, avatar and both buttons. Copy logs an analytics event, puts the full link on the clipboard
 * and sends a success message through FeedbackEventBus. Share calls the state's onShareClick. View
 * model events go to ChildSelectedObserver.
 */
package eu.ralnovik.android.lorvinia.parent

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.getSystemService
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentLorviNiaParentBinding
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import app.lorvinia.ChildSelectedObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.text3.setHtmlText
import app.ui2.viewBinding

class LorviNiaParentFragment : BaseCoroutineFragment() {

    /*
     * View binding
     */
    private val binding: FragmentLorviNiaParentBinding? by viewBinding {
        FragmentLorviNiaParentBinding.bind(it)
    }

    /*
     * Args
     */
    private val childId: String by lazy {
        // An absent argument becomes an empty string. Being lazy, it is read once, when the view
        // model is first created.
        requireArguments().getString("ARGS_CHILD_ID", "")
    }

    /*
     * View model
     */
    private val viewModel: ParentLorviNiaViewModel by viewModel { parametersOf(childId) }

    /*
     * Managers
     */
    private val messageDispatcher: FeedbackEventBus by inject()
    private val analyticsTracker: AnalyticsTracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_kard_link_parent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.stateLiveData.observe(viewLifecycleOwner) { lorviNiaState ->
            val lorviNiaCard = lorviNiaState ?: return@observe
            // The binding is nullable, so a state arriving without one is dropped instead of
            // failing.
            val bindingLocal = binding ?: return@observe

            bindingLocal.textviewLorviNiaTitle.setHtmlText(
                getString(
                    R.string.kard_link_parent_title,
                    lorviNiaCard.firstName
                )
            )

            bindingLocal.textviewLorviNiaSubtitle.text = getString(
                R.string.kard_link_parent_subtitle,
                lorviNiaCard.firstName
            )

            bindingLocal.textviewLorviNiaItem3.text = getString(
                R.string.kard_link_parent_list_third,
                lorviNiaCard.firstName
            )

            with(bindingLocal.includeLorviNiaAvatar) {
                avatarView.setAvatar(lorviNiaCard.avatarUrl, lorviNiaCard.displayName)
                imageViewIcon.visibility = View.GONE
                imageViewIconSecondary.visibility = View.GONE
            }

            bindingLocal.kbuttonLorviNiaCopy.text = lorviNiaCard.lorviNia.removePrefix("https://")
            bindingLocal.kbuttonLorviNiaCopy.setSafeOnClickListener {
                analyticsTracker.logEvent(
                    AnalyticsEvent.LorviNia(null, AnalyticsEvent.LorviNia.Action.KARD_LINK_COPIED)
                )

                val clipboard = requireContext().getSystemService<ClipboardManager>()
                // The text/uri-list type marks the copied text as a link for apps that read the
                // clip.
                val clip: ClipData = ClipData(
                    "Acme link",
                    arrayOf("text/uri-list"),
                    ClipData.Item(lorviNiaCard.lorviNia)
                )

                // If no clipboard service is returned, nothing is copied, but the message below is
                // still sent.
                clipboard?.setPrimaryClip(clip)

                val message = getString(
                    R.string.kard_link_copy_link_parent,
                    lorviNiaCard.firstName
                )

                // Hidden is listed before the success message, so the bus receives both in that
                // order in one call.
                messageDispatcher.sendAll(
                    listOf(
                        DialogContent.Hidden,
                        DialogContent.Message.Success(message)
                    )
                )
            }

            bindingLocal.kbuttonLorviNiaShare.setSafeOnClickListener {
                lorviNiaCard.onShareClick()
            }
        }

        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ChildSelectedObserver(this))

        binding?.header?.apply {
            setBackButtonVisible(true)
            // Clears the header title, leaving the back button, which hands off to the activity's
            // back handling.
            setText("")

            setOnBackClickListener { activity?.onBackPressed() }
        }
    }
}
