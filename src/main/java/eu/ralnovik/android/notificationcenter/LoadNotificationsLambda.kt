/*
 * Loads activity items, marks the hidden ones read, and turns the visible ones into the view
 * model's notification list. It then optionally appends a fixed set of generated entries and
 * finally starts money request loading. invoke replaces viewModel.items before anything else reads
 * it, so the launched LoadMoneyRequestsLambda sees the full list when it decides between
 * publishing and the empty state. Generated entries are added only when config is enabled. Most
 * come from NotificationFactory, plus one hand-built entry whose content depends on whether the
 * current user can manage a family.
 */
package eu.ralnovik.android.notificationcenter

import androidx.lifecycle.viewModelScope
import app.extensions2.canManageFamily
import app.util.DateUtils
import eu.ralnovik.android.data.models.ActivityItem
import eu.ralnovik.android.data.models.KardyIcon
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Keeps only the view model reference, and each call rebuilds state on that view model. Running it
 * twice therefore leaves a single copy of the repository and generated items, while still starting
 * a fresh money request load.
 */
internal class LoadNotificationsLambda(private val viewModel: NotificationCenterViewModel) {
    /**
     * Suspends on the activity, user and vault lookups, but not on money request loading, which is
     * only launched at the end. Callers cannot count on moneyRequests being filled when this call
     * returns.
     */
    suspend operator fun invoke() {
        // When the fetch result has null data, an empty list is used. The method still runs to the
        // end and may finish with only generated entries or with none at all.
        val activityItems = viewModel.activityRepository.fetchActivityItems().data ?: listOf<ActivityItem>()

        // Items not meant for display are passed to markItemRead one at a time and never reach the
        // displayed list. The list that map returns is discarded; only the calls matter.
        activityItems.filter { !it.toDisplay }.map { viewModel.markItemRead(it.id) }

        // Assigns a new mutable list rather than adding to the old one. This drops items from an
        // earlier run and lets the later addAll extend the list. Repository order is kept. A
        // Banner is built only when the item has a modal, with its icon resolved through
        // NotificationFactory.iconResourceFor. A createdAt that DateUtils cannot parse becomes the
        // current time.
        viewModel.items =
            activityItems.filter { it.toDisplay }.map { activityItem ->
                NotificationCenterViewModel.NotificationItem(
                    id = activityItem.id,
                    title = activityItem.title,
                    onClickUrl = activityItem.onClickUrl,
                    body = activityItem.body,
                    icon = activityItem.icon,
                    banner = activityItem.modal?.let { modal ->
                        NotificationCenterViewModel.Banner(
                            title = modal.title,
                            body = modal.body,
                            buttonTitle = modal.buttonTitle,
                            onClickUrl = modal.onClickUrl,
                            withCelebration = modal.withCelebration,
                            kardyIconRes = NotificationFactory.iconResourceFor(modal.kardy)
                        )
                    },
                    isRead = activityItem.isRead,
                    isDone = activityItem.isDone,
                    createdAt = DateUtils.parseDate(activityItem.createdAt) ?: Date(),
                    sharableText = activityItem.sharableText
                )
            }.toMutableList()

        // A null config counts as disabled, because only an exact true passes this check. When
        // disabled, items holds the repository entries alone.
        if (viewModel.config?.isEnabled == true) {

            // Uses getMe rather than the refresh call used in LoadMoneyRequestsLambda. A null
            // user, or one that cannot manage a family, selects the non-family entry below.
            val isFamily = (viewModel.meRepository.getMe()?.canManageFamily() == true)
            // With no membership the id is an empty string. Links that embed childId then get an
            // empty path segment between the surrounding slashes instead of failing here.
            val childId = viewModel.meRepository.firstSortedMembership?.member?.id ?: ""
            // Only the first vault returned is used. A null or empty vault list gives an empty id,
            // which links embed the same way as childId.
            val vaultId = viewModel.vaultRepository.fetchVaults(false).data?.firstOrNull()?.id ?: ""
            // Captured once so that every generated timestamp is offset from the same instant.
            // Offsets are in milliseconds: 60_000 is one minute, 3_600_000 one hour and 86_400_000
            // one day. The L suffix makes each product a Long. For example, 31 * 86_400_000L is
            // 2_678_400_000, which is above Int.MAX_VALUE (2_147_483_647) and would overflow in
            // Int arithmetic.
            val now = Date()

            // Demo entries, one per deep link
            val items = listOf<NotificationCenterViewModel.NotificationItem>(
                NotificationFactory.createNotification(
                    id = "1",
                    isRead = true,
                    createdAt = Date(now.time),
                    isImage = true
                ),
                NotificationFactory.createNotification(
                    id = "2",
                    isRead = true,
                    createdAt = Date(now.time - (31 * 86_400_000L))
                ),
                NotificationFactory.createNotification(
                    id = "3",
                    onClickUrl = "https://open.app.example/cards/physical",
                    createdAt = Date(now.time - 60_000L)
                ),
                NotificationFactory.createNotification(
                    id = "4",
                    onClickUrl = "https://open.app.example/modals/xPay",
                    createdAt = Date(now.time - (2 * 60_000L))
                ),
                NotificationFactory.createNotification(
                    id = "5",
                    onClickUrl = "https://open.app.example/cards/virtual",
                    createdAt = Date(now.time - 3_600_000L)
                ),
                NotificationFactory.createNotification(
                    id = "6",
                    onClickUrl = "https://open.app.example/topupRequests/new",
                    createdAt = Date(now.time - (3 * 3_600_000L))
                ),
                NotificationFactory.createNotification(
                    id = "7",
                    onClickUrl = "https://open.app.example/topups/new",
                    createdAt = Date(now.time - 86_400_000L)
                ),
                NotificationFactory.createNotification(
                    id = "8",
                    onClickUrl = "https://open.app.example/settings",
                    createdAt = Date(now.time - (3 * 86_400_000L))
                ),
                NotificationFactory.createNotification(
                    id = "9",
                    onClickUrl = "https://open.app.example/settings/info",
                    createdAt = Date(now.time - (3 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "10",
                    onClickUrl = "https://open.app.example/acceptChild/:childID",
                    createdAt = Date(now.time - (7 * 86_400_000L))
                ),
                NotificationFactory.createNotification(
                    id = "11",
                    onClickUrl = "https://open.app.example/modals/evneTo/:childID",
                    createdAt = Date(now.time - (21 * 86_400_000L))
                ),
                NotificationFactory.createNotification(
                    id = "12",
                    onClickUrl = "https://open.app.example/children/$childId/cards",
                    createdAt = Date(now.time - (21 * 86_400_000L))
                ),
                NotificationFactory.createNotification(
                    id = "13",
                    onClickUrl = "https://open.app.example/settings/subscription",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "14",
                    onClickUrl = "https://open.app.example/stories/socialTransaction",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "16",
                    onClickUrl = "https://open.app.example/valsaDex",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "17",
                    onClickUrl = "https://open.app.example/elleDex/$childId",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "18",
                    onClickUrl = "https://open.app.example/modals/nextFeatureVote",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "19",
                    onClickUrl = "https://open.app.example/vaults/roundup/new",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = true
                ),
                NotificationFactory.createNotification(
                    id = "20",
                    onClickUrl = "https://open.app.example/children/$childId",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = true
                ),
                NotificationFactory.createNotification(
                    id = "21",
                    onClickUrl = "https://open.app.example/children/$childId/askAdultPrivacyDeactivation",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "22",
                    onClickUrl = "https://open.app.example/settings/adultPrivacy",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "23",
                    onClickUrl = "https://open.app.example/settings/atmMap",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "24",
                    onClickUrl = "https://open.app.example/children/$childId/valbeVanCategories",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "25",
                    onClickUrl = "https://open.app.example/valbeVanCategories",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "26",
                    onClickUrl = "https://open.app.example/upsellPlan",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "27",
                    onClickUrl = "https://open.app.example/freeToPaying",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "28",
                    onClickUrl = "https://open.app.example/webview?url=https%3A%2F%2Fform.typeform.com%2Fto%2FisJQH2Us",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "29",
                    onClickUrl = "https://open.app.example/hub",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "30",
                    onClickUrl = "https://open.app.example/children/$childId/analytics",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "31",
                    onClickUrl = "https://open.app.example/kardMax",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "32",
                    onClickUrl = "https://open.app.example/limitsHelp",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "33",
                    onClickUrl = "https://open.app.example/support",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "34",
                    onClickUrl = "https://open.app.example/yearly",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "35",
                    onClickUrl = "https://open.app.example/acquisitionChannel",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "36",
                    onClickUrl = "https://open.app.example/children/$childId/topups/new",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "37",
                    onClickUrl = "https://open.app.example/vaults/$vaultId",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                ),
                NotificationFactory.createNotification(
                    id = "38",
                    onClickUrl = "https://open.app.example/children/$childId/transactions",
                    createdAt = Date(now.time - (21 * 86_400_000L)),
                    isDone = false
                )
            ).toMutableList()

            // Both branches add an unread, not-done entry dated three minutes (180_000 ms) before
            // now. The family entry has a banner and no click URL, while the other has a click URL
            // and no banner.
            if (isFamily) {
                // The banner icon is looked up by the PARTYING enum constant's name through the
                // same iconResourceFor used for repository modals, so both paths resolve icons the
                // same way.
                items.add(
                    NotificationCenterViewModel.NotificationItem(
                        id = "13",
                        title = "Un nouveau parent sur Pocketo !",
                        onClickUrl = null,
                        body = "Claire vient de rejoindre votre famille ! Elle peut suivre les dépenses de vos enfants et leur envoyer de l’argent instantanément !",
                        icon = "https://www.globo-rojo.com/wp-content/uploads/kisspng-computer-icons-symbol-smiley-free-png-icon-hand-ok-5ab144951f45c8.9350242115215668691281.jpg  ",
                        banner = NotificationCenterViewModel.Banner(
                            title = "Marc a rejoint la famille !",
                            body = "Félicitations ! Désormais, co-pilotez ensemble le compte de vos enfants",
                            buttonTitle = "Compris",
                            onClickUrl = null,
                            kardyIconRes = NotificationFactory.iconResourceFor(KardyIcon.PARTYING.name),
                            withCelebration = "13" == "2"
                        ),
                        isRead = false,
                        isDone = false,
                        createdAt = Date(now.time - 180_000L)
                    )
                )
            } else {
                // Accounts that cannot manage a family, including a null user, get this entry. Its
                // only action is the click URL, since banner is null.
                items.add(
                    NotificationCenterViewModel.NotificationItem(
                        id = "13",
                        title = "Un nouveau parent sur Pocketo !",
                        onClickUrl = "https://open.app.example/settings/parentsInfo",
                        body = "Claire vient de rejoindre ta famille Pocketo. Clique ici pour donner des surnoms à tes parents !",
                        icon = "https://www.globo-rojo.com/wp-content/uploads/kisspng-computer-icons-symbol-smiley-free-png-icon-hand-ok-5ab144951f45c8.9350242115215668691281.jpg  ",
                        banner = null,
                        isRead = false,
                        isDone = false,
                        createdAt = Date(now.time - 180_000L)
                    )
                )
            }

            // Appends after the repository items. The final list holds repository entries first,
            // then the generated entries in list order, then the branch entry. Nothing here sorts
            // by createdAt.
            viewModel.items.addAll(items);
        }

        // Launched in viewModelScope instead of being awaited, so it may still be running after
        // invoke returns and is cancelled along with the view model's scope. By this point
        // viewModel.items is final for this run, which the publish-or-empty check depends on.
        viewModel.viewModelScope.launch {
            // The launched coroutine's own scope is passed in, and LoadMoneyRequestsLambda starts
            // its user refresh through async in that scope.
            LoadMoneyRequestsLambda(viewModel).invoke(this)
        }
    }
}
