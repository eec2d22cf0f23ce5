/*
 * Observer that turns view-model UI events into navigation for one of two host fragments, picked
 * by the kind given at construction. For the top-up intro host it opens the card info sheet,
 * returns the chosen child through a fragment result, or closes. For the reward host it
 * re-validates the current flow or opens a system share sheet. In the reward branch, events of
 * other types are dropped. In the top-up branch, any value that is not a ChildSelectEvent fails
 * its cast.
 */
package app.childselect

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import app.cardinfo.CardInfoFragment
import app.belberen.BelbeRenFragment
import app.belberen.TeenRewardViewModel
import app.di2.StateViewModel

class FragmentEventObserver(
    private val keyParent: Fragment,
    private val kind: Int
) : Observer<Any?> {
    /**
     * The kind value picks the cast: 0 expects a TopUpIntroFragment, and any other value expects a
     * BelbeRenFragment. A mismatch throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> run {
                val fragment = keyParent as TopUpIntroFragment
                val event = value as StateViewModel.UiEvent
            // Whoever waits for the Continue result must register a listener on this same key.
            val requestKey = "REQUEST_KEY_TOPUP_INTRO"
            when (val typedEvent = event as ChildSelectViewModel.ChildSelectEvent) {
                is ChildSelectViewModel.ChildSelectEvent.Info -> {
                    // Passes the selected child's id as the childId argument and shows the sheet
                    // in the intro fragment's child manager, so it is nested under that fragment.
                    CardInfoFragment().apply {
                        arguments = (arguments ?: Bundle()).apply {
                            putString("childId", typedEvent.childId)
                        }
                    }.show(fragment.childFragmentManager, null)
                }
                is ChildSelectViewModel.ChildSelectEvent.Continue -> {
                    // The result carries a true top-up flag and the child id. It is set before
                    // dismiss so it goes out while the fragment still has its parent manager.
                    fragment.setFragmentResult(
                        requestKey = requestKey,
                        result = bundleOf(
                            "RESULT_KEY_TOPUP" to true,
                            "RESULT_KEY_CHILD_ID" to typedEvent.childId
                        )
                    )
                    fragment.dismiss()
                }
                ChildSelectViewModel.ChildSelectEvent.Back -> fragment.dismiss()
            }
            }
            else -> run {
                val fragment = keyParent as BelbeRenFragment
                val uiEvent = value as StateViewModel.UiEvent
                if (uiEvent is TeenRewardViewModel.Event) {
                    when {
                        // Dismiss, OpenTeenApp and Retry all re-validate the current flow with
                        // false. The first two are matched by equality and Retry by type.
                        uiEvent == TeenRewardViewModel.Event.Dismiss ||
                                uiEvent == TeenRewardViewModel.Event.OpenTeenApp -> {
                            fragment.flowViewModel.validateFlow(
                                fragment.flow,
                                false
                            )
                        }
                        uiEvent is TeenRewardViewModel.Event.Retry -> {
                            fragment.flowViewModel.validateFlow(
                                fragment.flow,
                                false
                            )
                        }
                        uiEvent is TeenRewardViewModel.Event.ResendLink -> {
                            // Formats the template resource with the share URL and sends it as
                            // plain text through a system chooser that has an empty title.
                            val shareMessage = fragment.getString(
                                uiEvent.templateRes,
                                uiEvent.shareUrl
                            )
                            val sendIntent: Intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TEXT, shareMessage)
                                type = "text/plain"
                            }
                            val shareIntent = Intent.createChooser(sendIntent, "")
                            fragment.startActivity(shareIntent)
                        }
                    }
                }
            }
        }
    }
}
