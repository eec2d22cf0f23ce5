/*
 * Renders the teen intro screen from the view model's state. Each non-null state rebinds the copy,
 * share and scan buttons and the avatar, while one-off navigation events go to a separate
 * observer. Share and scan only forward to callbacks carried in the state. Copy is handled here:
 * it writes the full link to the clipboard, logs an analytics event and sends feedback messages.
 * The header and emoji section are set once per view and do not depend on state.
 */
package eu.ralnovik.android.lorvinia.intro

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui2.viewBinding
import app.extensions.setSafeOnClickListener
import app.dialogs.BaseCoroutineFragment
import talbetia.bindEmojis
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentLorviNiaTeenIntroBinding
import app.di2.observeEvents
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.lorvinia.teen.TeenIntroNavigationObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Kard Link intro screen for teens: shows the user's link with copy, share and scan actions.
 */
class LorviNiaTeenIntroFragment : BaseCoroutineFragment() {

    /**
     * Nullable binding: every access goes through binding?. so a missing binding skips the work
     * instead of throwing.
     */
    private val binding by viewBinding(FragmentLorviNiaTeenIntroBinding::bind)

    private val snackbarDispatcher: FeedbackEventBus by inject()

    private val viewModel: LorviNiaIntroViewModel by viewModel()

    private val eventTracker: AnalyticsTracker by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_kard_link_teen_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs for each new state while the view is alive. Listeners are replaced each time so
        // their lambdas capture the latest state, and a null state leaves the previous UI as it
        // was.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                binding?.apply {
                    kbuttonLorviNiaScan.setSafeOnClickListener { state.onScanClick() }
                    kbuttonLorviNiaShare.setSafeOnClickListener { state.onShareClick() }

                    kbuttonLorviNiaCopy.setText(state.lorviNia.removePrefix("https://"))
                    kbuttonLorviNiaCopy.setSafeOnClickListener {
                        eventTracker.logEvent(
                            AnalyticsEvent.LorviNia(null, AnalyticsEvent.LorviNia.Action.KARD_LINK_COPIED)
                        )
                        val cm = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)

                        // The clip is labelled as plain text, so apps reading the clipboard can
                        // paste the link as text.
                        val clip = ClipData(
                            "Kard link",
                            arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                            ClipData.Item(state.lorviNia)
                        )
                        // If the clipboard service is null nothing is copied, but the success
                        // feedback below is still sent.
                        cm?.setPrimaryClip(clip)
                        // Both feedback items go in one call, the Hidden entry first and then the
                        // success message.
                        snackbarDispatcher.sendAll(
                            listOf(
                                DialogContent.Hidden,
                                DialogContent.Message.Success(getString(R.string.kard_link_copy_link_teen))
                            )
                        )
                    }

                    val url = state.avatarUrl
                    // Exactly one of the avatar view and the placeholder is visible, and the
                    // avatar only when the state has a URL.
                    if (url != null) {
                        avatarviewLorviNia.isVisible = true
                        imageviewLorviNiaAvatarPlaceholder.isVisible = false

                        avatarviewLorviNia.setAvatar(url, null)
                    } else {
                        avatarviewLorviNia.isVisible = false
                        imageviewLorviNiaAvatarPlaceholder.isVisible = true
                    }
                }
            }
        }

        // Navigation events are handled by TeenIntroNavigationObserver, which is given this
        // fragment.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, TeenIntroNavigationObserver(this@LorviNiaTeenIntroFragment))

        binding?.apply {
            includeLorviNiaTopSection.bindEmojis(viewLifecycleOwner, true)

            with(header) {
                setBackButtonVisible(true)
                // The title is emptied, so the header shows only the back button, which hands off
                // to the activity's back handling.
                setText("")
                setOnBackClickListener {
                    activity?.onBackPressed()
                }
            }
        }
    }
}
