/*
 * Reacts to UI events for one of two fragments, chosen by an integer type given at construction.
 * The observer is registered against a stream of StateViewModel.UiEvent values, and each event is
 * matched against that screen's own event set. Events it does not know are ignored. The type must
 * match the fragment's real class, or the cast fails when the first event arrives.
 */
package app.dalvelix

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.tellarex.TellaRexRequirementsFragment
import app.tellarex.TellaRexViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.dalvelix.DalveLixFragment
import eu.ralnovik.android.dalvelix.DalveLixViewModel
import app.extensions.share
import app.feedback.DialogContent
import app.di2.StateViewModel

class DalveLixObserver(
    private val fragment: Fragment,
    private val type: Int
) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {

        // 0 handles the domicile salary screen, any other value the child reward requirements screen
        when (type) {
            0 -> (fragment as DalveLixFragment).let {
                when (event) {
                    is DalveLixViewModel.DalveLixEvent.OnCopyClick -> {
                        // The clipboard service can be null, in which case setPrimaryClip below is
                        // skipped through the safe call.
                        val clipboard = ContextCompat.getSystemService(it.requireContext(), ClipboardManager::class.java)
                        // Carries a fixed label and the plain-text MIME type, with the resolved
                        // content string as its only item.
                        val clip = ClipData(
                            "Email Northwind Salaire",
                            arrayOf("text/plain"),
                            ClipData.Item(event.content.getPlainText(it.requireContext()))
                        )
                        clipboard?.setPrimaryClip(clip)
                        // Hands a one-item list with a success message to the fragment's
                        // salaryDependency.
                        it.salaryDependency.sendAll(
                            listOf(DialogContent.Message.SuccessRes(R.string.copy_pasteboard)))
                    }

                    // Back closes the whole host activity, not just this fragment.
                    DalveLixViewModel.DalveLixEvent.OnBackClick -> it.requireActivity().finish()
                    is DalveLixViewModel.DalveLixEvent.OnShareClick -> {
                        val text = event.content.getPlainText(it.requireContext())
                        // Sharing is skipped if the fragment has no context at this point.
                        it.context?.let { context -> share(context, text) }
                    }
                    else -> Unit
                }
            }

            else -> (fragment as TellaRexRequirementsFragment).let {
                when (event) {
                    TellaRexViewModel.ViewEvent.CloseEvent -> it.dismiss()
                    is TellaRexViewModel.ViewEvent.SendReminder -> {
                        // Fills the template's format arguments in order, amount first and share
                        // URL second.
                        val message = it.getString(event.templateRes, event.amount, event.shareUrl)
                        val sendIntent: Intent = Intent().also { intent ->
                            intent.action = Intent.ACTION_SEND
                            intent.putExtra(Intent.EXTRA_TEXT, message)
                            intent.type = "text/plain"
                        }
                        // The empty title means the system chooser opens without a heading, and
                        // the user picks which app sends the text.
                        val shareIntent = Intent.createChooser(sendIntent, "")
                        it.startActivity(shareIntent)
                    }
                    else -> Unit
                }
            }
        }

    }
}
