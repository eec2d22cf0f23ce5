/*
 * Handles UI events from a StateViewModel for one of two screens, chosen by kind: 0 selects the
 * offboarding perk handling and any other value selects the Tifo redirection handling. For each
 * event, onChanged casts the held fragment to that screen's class and turns the event into a
 * navigation action, a dialog or an external activity start. kind must match the fragment's real
 * class, because each branch casts without checking and a mismatch throws ClassCastException.
 * Events that are not of the branch's expected sealed type fall through the outer when and are
 * ignored.
 */
package app.navigation.observers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel
import app.dialog.FeedbackDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.offboarding.perk.OffboardingPerkFragment
import eu.ralnovik.android.offboarding.perk.OffboardingPerkViewModel
import eu.ralnovik.android.offboarding.perk.SaveArgsTypeAction
import eu.ralnovik.android.redirection.tifo.TifoRedirectionFragment
import eu.ralnovik.android.redirection.tifo.TifoRedirectionViewModel
import app.feedback.DialogContent
import app.feedback.FeedbackManager
import org.koin.android.ext.android.get
import app.ui.text.UiText

class FragmentResultObserver(
    private val fragment: Fragment,
    private val kind: Int
) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(event: StateViewModel.UiEvent) {
        when (kind) {
            // Offboarding perk screen
            0 -> {
                // The bare cast smart-casts fragment to OffboardingPerkFragment for the rest of
                // this branch, so SaveArgsTypeAction and navigation get the concrete type.
                fragment as OffboardingPerkFragment
                when (event) {
                    is OffboardingPerkViewModel.PerkEvent ->
                        when (event) {
                            OffboardingPerkViewModel.PerkEvent.Checkbox -> {
                                // Navigates by action id with no argument bundle; NavController
                                // throws IllegalArgumentException if the current destination has
                                // no such action.
                                fragment.findNavController().navigate(R.id.action_offboarding_perk_to_checkbox, null)
                            }

                            OffboardingPerkViewModel.PerkEvent.AdultInFamily -> {
                                fragment.findNavController().navigate(R.id.action_offboarding_perk_to_adult_in_family, null)
                            }

                            is OffboardingPerkViewModel.PerkEvent.PlanEvent -> {
                                // The action is built up front but is invoked only from the
                                // Continue button's callback, so it never runs if the dialog is
                                // not shown or that button is not pressed.
                                val saveArgs =
                                    SaveArgsTypeAction(fragment, event)

                                // A detached fragment has a null context, so no dialog is shown,
                                // yet the FeedbackManager call below still runs.
                                fragment.context?.let {
                                    FeedbackDialog(it).apply {
                                        iconRes = R.drawable.illustration_topup_info
                                        title = UiText.ResourceText(R.string.offboarding_staying_modal_title)
                                        subtitle = UiText.ResourceText(R.string.offboarding_staying_modal_subtitle)
                                        setFirstButton(UiText.ResourceText(R.string.common_continue)) { _, _ -> saveArgs() }
                                    }.create().show()
                                }
                                // Resolved from Koin through the fragment, and reached whether or
                                // not the dialog above was shown.
                                fragment.get<FeedbackManager>().offer(DialogContent.Hidden)
                            }
                        }
                }
            }

            // Tifo redirection screen
            else -> {
                // The same unchecked cast applies here: with a kind other than 0, the fragment
                // must be a TifoRedirectionFragment.
                fragment as TifoRedirectionFragment
                when (event) {
                    is TifoRedirectionViewModel.RedirectionAction ->
                        when (event) {
                            TifoRedirectionViewModel.RedirectionAction.Back -> {
                                fragment.dismiss()
                            }
                            TifoRedirectionViewModel.RedirectionAction.TifoRedirection -> {
                                // The market: scheme opens only when a store app handles it;
                                // otherwise startActivity throws ActivityNotFoundException and the
                                // catch opens the same listing through the https Play Store page.
                                try {
                                    fragment.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=eu.tifo.android")
                                        )
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    fragment.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=eu.tifo.android")
                                        )
                                    )
                                }
                            }
                        }
                }
            }
        }
    }
}
