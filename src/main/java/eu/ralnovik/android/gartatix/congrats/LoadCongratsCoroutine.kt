/*
 * Handles the congratulations button press by choosing one of three outcomes from the current user
 * and the repository and emitting events through navigate. The branches are tested in order, and
 * the first match wins.
 */
package eu.ralnovik.android.gartatix.congrats

import app.ui.text.UiText
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me

suspend fun CongratsViewModel.loadCongrats() {
    val me = meRepository.me
    when {
        // This branch is tested first: a TEEN user, or any user for whom canRemoveMembers() is
        // true, takes the share path even when isPrimaryMember(null) would also hold.
        me?.type == Me.UserCategory.TEEN || meRepository.canRemoveMembers() -> {
            navigate(
                CongratsViewModel.CongratsEvent.ShareText(
                    text = UiText.ResourceText(
                        R.string.free_2_paying_congrats_screen_share_text,
                        listOf(
                            UiText.ResourceText.TextArg.ContextArg {
                                // The date is formatted with the Context supplied when the text is
                                // resolved, and me may be null here, since canRemoveMembers()
                                // alone can select this branch.
                                DateUtils.formatDate(this, me?.legacyPlanClosingAt)
                            }
                        )
                    ),
                )
            )
            // Idle is sent straight after ShareText, in that order.
            navigate(
                CongratsViewModel.CongratsEvent.Idle
            )
        }
        meRepository.isPrimaryMember(null) -> {
            // Both non-share paths await refreshMe before navigating, so their event is sent only
            // after the refresh returns.
            meRepository.refreshMe(true, true)
            navigate(
                CongratsViewModel.CongratsEvent.Finish
            )
        }
        else -> {
            meRepository.refreshMe(true, true)
            navigate(
                CongratsViewModel.CongratsEvent.Idle
            )
        }
    }
}
