/*
 * Shows the user's share link as a copy button, a title and a QR code image, rebuilt each time the
 * view model publishes a non-null state. The state observer rebinds the views and the share and
 * copy click handlers. Copying puts the link on the clipboard, logs an analytics event and sends a
 * success message through the feedback bus. A separate event observer opens the system share
 * chooser with the current state's link. One-time setup scales and binds the emoji background and
 * sets up the header's back button.
 */
package eu.ralnovik.android.lorvinia.teen

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.getSystemService
import androidx.lifecycle.Observer
import app.dialogs.BaseCoroutineFragment
import android.content.Intent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import talbetia.bindEmojis
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentLorviNiaTeenBinding
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.ui2.viewBinding
import app.di2.observeEvents
import app.ui.text3.setOnSafeClickListener

class LorviNiaTeenFragment : BaseCoroutineFragment() {

    private val binding by viewBinding(FragmentLorviNiaTeenBinding::bind)

    private val messageBus : FeedbackEventBus by inject()

    private val viewModel: LorviNiaTeenViewModel by viewModel()

    private val analytics: AnalyticsTracker by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_kard_link_teen, container, false)
        return view
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        // The view model's initial state is null, so nothing is bound until user data arrives;
        // click listeners are set again on each emission so that they capture the latest state.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            if (state == null) return@Observer

            binding?.run {

                kbuttonLorviNiaShare.setOnSafeClickListener { state.onShareClick() }

                val kardLearWithoutHttps = state.lorviNia.removePrefix("https://")

                kbuttonLorviNiaCopy.setText(kardLearWithoutHttps)

                kbuttonLorviNiaCopy.setOnSafeClickListener {
                    analytics.logEvent(
                            AnalyticsEvent.LorviNia(
                                    null,
                                    AnalyticsEvent.LorviNia.Action.KARD_LINK_COPIED
                            )
                    )
                    val lorviNia = state.lorviNia
                    val clipboard = requireContext().getSystemService<ClipboardManager>()
                    // The clip is labelled and typed as text/uri-list and holds the full link,
                    // including its scheme.
                    val clip = ClipData("Kard link", arrayOf("text/uri-list"), ClipData.Item(lorviNia))
                    clipboard?.setPrimaryClip(clip)
                    val successMessage = getString(R.string.kard_link_copy_link_teen)
                    // Both dialog events go out in one call, with Hidden listed before the success
                    // message.
                    messageBus.sendAll(
                            listOf(
                                    DialogContent.Hidden,
                                    DialogContent.Message.Success(successMessage)
                            )
                    )
                }

                textviewLorviNiaTitle.text = state.displayName

                // The QR image is fetched from the URL the view model built, and it fades in over
                // 300 ms.
                Glide.with(requireContext())
                        .load(state.qrCodeUrl)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(imageviewLorviNiaQrCode)

                // Makes the run block end in Unit instead of the Glide target.
                Unit
            }

        })

        // Handles one-off events from the view model
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, Observer { viewModel.stateLiveData.value?.let { startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.lorviNia), null)) } })

        // Runs once per view creation, independent of state emissions.
        binding?.run {

            includeLorviNiaEmojiBackground.rootLayout.run {
                // Enlarges the emoji background by 1.5 on both axes around its pivot.
                scaleX = 1.5f
                scaleY = 1.5f
            }
            includeLorviNiaEmojiBackground.bindEmojis(viewLifecycleOwner, false)

            header.run {
                setBackButtonVisible(true)
                // The header shows no title, only the back button.
                setText("")
                setOnBackClickListener {
                    activity?.onBackPressed()
                }

            }

            Unit
        }

    }
}
