/*
 * Turns UI events from a GartaTixFragment's view model into Android side effects on that fragment.
 * onChanged matches each GartaTixAction and then opens the terms PDF, navigates, shows a feedback
 * dialog or starts WebViewActivity. For OpenUrl, the URL text is resolved against the context and
 * passed on as a plain string. Every branch calls requireContext, findNavController or
 * startActivity on the fragment, so events must arrive while the fragment is attached.
 */
package app.gartatix

import androidx.lifecycle.Observer
import app.di2.StateViewModel.UiEvent
import app.extensions.openPdf
import androidx.navigation.fragment.findNavController
import eu.ralnovik.android.R
import eu.ralnovik.android.common.WebViewActivity
import eu.ralnovik.android.gartatix.DismissDialogAction
import eu.ralnovik.android.gartatix.GartaTixFragment
import eu.ralnovik.android.gartatix.GartaTixViewModel.GartaTixAction
import eu.ralnovik.android.gartatix.GartaTixViewModel.GartaTixAction.DismissAction
import eu.ralnovik.android.gartatix.GartaTixViewModel.GartaTixAction.OpenErrorModal
import eu.ralnovik.android.gartatix.GartaTixViewModel.GartaTixAction.OpenUrl
import eu.ralnovik.android.gartatix.GartaTixViewModel.GartaTixAction.RetryAction
import app.dialog.FeedbackDialog

class GartaTixObserver(private val fragment: GartaTixFragment) : Observer<UiEvent> {
    override fun onChanged(value: UiEvent) {
        // Events that are not GartaTixAction fall through and are ignored.
        when (value) {
            is GartaTixAction -> when (value) {
                // DismissAction reads the terms URL from string resources and hands it to openPdf.
                DismissAction -> fragment.requireContext()
                    .openPdf(fragment.getString(R.string.settings_termsUrl))

                // RetryAction follows a fixed navigation action and passes no arguments.
                RetryAction -> fragment.findNavController()
                    .navigate(R.id.action_free_2_paying_to_congrats, null)

                is OpenErrorModal -> {
                    FeedbackDialog(fragment.requireContext()).apply {
                        iconRes = R.drawable.illustration_warning
                        title = value.titleUiText
                        subtitle = value.subtitleUiText
                        // The dialog's only button carries a DismissDialogAction that wraps this
                        // same OpenErrorModal event.
                        setFirstButton(value.buttonUiText, DismissDialogAction(value))
                        create().show()
                    }
                }

                is OpenUrl -> fragment.startActivity(
                    WebViewActivity.IntentFactory.create(
                        fragment.requireContext(),
                        value.urlUiText.getSpanned(fragment.requireContext()).toString(),
                    ),
                )
            }
        }
    }
}
