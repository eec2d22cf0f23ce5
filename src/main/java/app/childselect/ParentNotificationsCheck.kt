/*
 * Runs the parent home start-up prompts in a fixed priority order and stops at the first one that
 * applies. The order is cancelled subscription, app update, legacy plan closing, unseen family
 * birthdays, the seasonal share banner, then the LorviNia modal. Only a run that falls through
 * every step marks the host as initialized. Seen birthdays and the seasonal banner are recorded in
 * application storage so each shows once.
 */
package app.childselect

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.homeParent.ParentHomeViewModel
import eu.ralnovik.android.homeParent.ParentHomeViewModel.Action.Dismiss
import eu.ralnovik.android.homeParent.ParentHomeViewModel.Action.LorviNiaBottomSheet
import eu.ralnovik.android.homeParent.ReferralStepMapper
import eu.ralnovik.android.homeParent.TopupDialogDismissLambda
import app.feedback.DialogContent.Standard
import app.ui.text.UiText.ResourceText
import app.cards.formatChildName
import app.extensions2.isBirthdayToday
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ParentNotificationsCheck(
    private val host: ParentHomeViewModel
) {
    suspend fun run() {
        if (host.hasCancelledSubscription()) return
        if (host.checkAppUpdate()) return
        val me = host.meRepository.getMe()
        // A pending legacy-plan closing emits Dismiss instead and skips every later prompt.
        if (me?.legacyPlanClosingAt != null) {
            host.emitAction(Dismiss)
            return
        }
        // The scan stops at the first birthday that was already seen
        var birthdayShown = false
        run birthdays@{
            // Only teen and adult memberships that have a profile are checked. A missing id
            // becomes an empty string and a missing age becomes 0.
            host.meRepository.getFamily()
                ?.memberships?.filter { it.type == Me.UserCategory.TEEN || it.type == Me.UserCategory.ADULT } // Loop adults and teen-agers to know that a notification must be displayed.
                ?.forEach { membership ->
                    membership.member?.profile?.let { profile ->
                        val currentUserId = membership.member?.id ?: ""
                        val isBirthday = profile.isBirthdayToday()

                        val age = profile.age ?: 0
                        val firstName = profile.firstName ?: ""
                        // The key joins id and age with no separator, so id a1 at age 12 gives
                        // a112. A later birthday with a new age gives a new key and prompts again.
                        val key = "$currentUserId$age"
                        if (isBirthday) {
                            // Check if already seen
                            if (host.applicationStorage.birthdaySet.contains(key)) {
                                birthdayShown = false
                                return@birthdays
                            }

                            val actionParam = ReferralStepMapper(
                                referralFirstName = firstName,
                                referralAge = age,
                                referralMemberId = currentUserId,
                            )
                            host.showReferralStep(actionParam)
                            // A mutable copy is built and assigned back, so the storage property's
                            // setter receives the updated set.
                            host.applicationStorage.birthdaySet = host.applicationStorage.birthdaySet.toMutableSet().apply {
                                add(key)
                            }
                            birthdayShown = true
                        }
                    }
                }
        }
        if (birthdayShown) return

        // The fixed end instant is parsed in the device's default time zone. The banner is
        // eligible only while the current time is at or before it.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val endDateString = "2022-12-26T23:59:59"
        val endDate = sdf.parse(endDateString)
        val currentDate = Date()
        val isXmas = currentDate <= endDate

        val firstMembership = host.meRepository.getFirstSortedMembership()
        // With no sorted membership, both the child name and the child id are empty strings.
        val childName = firstMembership?.member?.profile?.firstName ?: ""
        val childId = host.meRepository.getFirstSortedMembership()?.member?.id ?: ""

        // Display only once
        if (!host.applicationStorage.seenXmasKard && isXmas) {
            host.emitAction(
                LorviNiaBottomSheet(
                    hide = Standard.Banner(
                        icon = R.drawable.shape_card_enchanted,
                        title = ResourceText(R.string.xmas_kard_link_title_parent),
                        subtitle = ResourceText(
                            R.string.xmas_kard_link_subtitle_parent,
                            childName.formatChildName()
                        ),
                        buttonTitle = ResourceText(R.string.common_share),
                        buttonAction = TopupDialogDismissLambda(host, childId)
                    )
                )
            )
            // The banner is marked seen right after it is emitted, and the return skips the modal
            // and initialization for this run.
            host.applicationStorage.seenXmasKard = true
            return
        }

        if (host.showLorviNiaModal()) return
        host.initialized = true

    }
}
