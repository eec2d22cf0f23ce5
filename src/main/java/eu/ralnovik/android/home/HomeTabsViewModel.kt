/*
 * Builds the home tab bar state. On creation it starts a vault fetch and combines the user, the
 * announcement cards and the ids of already seen cards into a ScreenStep holding four TabHighlight
 * entries, one per tab. A tab is highlighted when an announcement for that tab has an id not yet
 * seen. Until a non-null user arrives, the state stays at the EmptyStep default. State and both
 * Step types compare by content, and UpsellAction lists the upsell UI events.
 */
package eu.ralnovik.android.home

import android.graphics.Point
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import eu.ralnovik.android.data.models.feature.AppTabTeen
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.feature.FeatureRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pr.FeatureType
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import app.di2.StateViewModel
import app.preferences.PreferencesStore
import app.announcementcard.AnnouncementCardStore

class HomeTabsViewModel(
    private val transactionsRepository: TransactionRepository,
    meRepository: MeRepository2,
    applicationStorage: PreferencesStore,
    val vaultsRepository: VaultRepository2,
    val isFeatureAvailableUseCase: UpsellCheckStreamUseCase,
    val featureNeedsUpsellUseCase: UpsellCheckUseCase,
    val featureRepository: FeatureRepository,
    val protoDataStore: AnnouncementCardStore,
) : StateViewModel<HomeTabsViewModel.State>() {

    /**
     * Created once at construction, so every call to createInitialState returns this same
     * instance.
     */
    private val initialState = State()

    val errors = MutableLiveData<List<NetworkError>>()

    /**
     * combine emits only after all three sources have emitted once, then again on each later
     * emission of any of them. A wrapper with errors counts as no announcements. A failing read of
     * the seen-dot store becomes an empty seen list, which makes every card count as unseen and
     * keeps the flow from failing.
     */
    init {
        // Runs in its own coroutine, so the fetch neither waits for the combined flow set up below
        // nor holds it up.
        viewModelScope.launch {
            vaultsRepository.fetchVaults(true)
        }

        (
                combine(
                    meRepository.meEvents,
                    featureRepository.cardsState,
                    protoDataStore
                        .getSeenDotStore(protoDataStore.appContext).data
                        .map { seenDots -> seenDots.idsList.toList() }
                        .catch { emit(emptyList()) }
                ) { me: Me?, wrapper: ResponseWrapper<List<AnnouncementCardEntity>>, seenIds: List<String> ->
                    val announcements = if (wrapper.errors.isNullOrEmpty()) wrapper.data.orEmpty() else emptyList()

                    // A null user skips updateState entirely, so the previous state is kept rather
                    // than cleared.
                    me?.let { me2 ->
                        updateState {
                            // Matches on the enum constant's name. Example: cards (HOME, id a) and
                            // (HOME, id b) with seenIds [a] give true for HOME, because b is
                            // unseen; with seenIds [a, b] they give false.
                            fun hasUnseen(tab: AppTabTeen) =
                                announcements.any { card -> card.appTab == tab.name && card.id !in seenIds }

                            // Indexes 0 to 3 follow the order of adding: home, cards, wealth, hub.
                            // Each entry pairs the plain icon with its highlighted variant and
                            // uses the same Point(3, 3).
                            val tabHighlights = ArrayList<TabHighlight>()
                            tabHighlights.add(
                                TabHighlight(
                                    index = 0,
                                    isHighlight = hasUnseen(AppTabTeen.HOME),
                                    icon = R.drawable.ic_home,
                                    highlightIcon = R.drawable.ic_home_dot,
                                    point = Point(3, 3),
                                )
                            )
                            // Without a bank account or a card being set up, the cards tab stays highlighted
                            val isCardsHighlight =
                                if (me2.bankAccount != null || me2.cardBeingSetup != null) {
                                    // With an account or a card in setup, the cards tab follows
                                    // unseen CARDS announcements like the other tabs.
                                    hasUnseen(AppTabTeen.CARDS)
                                } else {
                                    true
                                }
                            tabHighlights.add(
                                TabHighlight(
                                    index = 1,
                                    isHighlight = isCardsHighlight,
                                    icon = R.drawable.ic_card_full,
                                    highlightIcon = R.drawable.ic_card_dot,
                                    point = Point(3, 3),
                                )
                            )
                            tabHighlights.add(
                                TabHighlight(
                                    index = 2,
                                    isHighlight = hasUnseen(AppTabTeen.WEALTH),
                                    icon = R.drawable.ic_vault,
                                    highlightIcon = R.drawable.ic_vault_dot,
                                    point = Point(3, 3),
                                )
                            )
                            // Unlike the other three tabs, the hub's highlight icon is the badge
                            // drawable rather than a dot drawable.
                            tabHighlights.add(
                                TabHighlight(
                                    index = 3,
                                    isHighlight = hasUnseen(AppTabTeen.HUB),
                                    icon = R.drawable.ic_hub,
                                    highlightIcon = R.drawable.ic_hub_badge,
                                    point = Point(3, 3),
                                )
                            )
                            // Replaces the whole state, so a ScreenStep takes the place of the
                            // default EmptyStep from the first non-null user on.
                            State(
                                Step.ScreenStep(
                                    me2,
                                    tabHighlights
                                )
                            )
                        }
                    }
                }
                ).launchIn(viewModelScope)
    }

    override fun createInitialState(): State = initialState

    /**
     * The default step shows the no-transaction title, message and CTA texts, with a click handler
     * that does nothing. Equality, hash and text form use only step.
     */
    class State(
        val step: Step = Step.EmptyStep(
            UiText.ResourceText(R.string.empty_state_no_transaction_title),
            UiText.ResourceText(R.string.empty_state_no_transaction_message),
            UiText.ResourceText(R.string.empty_state_no_transaction_no_request_cta),
            onCtaClick = {},
        ),
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            return step == other.step
        }

        override fun hashCode(): Int {
            return step.hashCode()
        }

        override fun toString(): String {
            return "State(step=$step)"
        }
    }

    sealed class Step {
        class EmptyStep(
            val titleUiText: UiText,
            val messageUiText: UiText,
            val ctaUiText: UiText,
            val onCtaClick: () -> Unit,
        ) : Step() {
            // drawable resource id
            val drawableRes = R.drawable.illustration_home_tabs

            /**
             * Lambdas have no content equality, so two EmptySteps built with separately created
             * click handlers can be unequal even when all their texts match.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is EmptyStep) return false

                if (drawableRes != other.drawableRes) return false
                if (titleUiText != other.titleUiText) return false
                if (messageUiText != other.messageUiText) return false
                if (ctaUiText != other.ctaUiText) return false
                if (onCtaClick != other.onCtaClick) return false

                return true
            }

            /**
             * Uses the usual 31-multiplier hash over the same fields equals checks, starting from
             * the drawable id, so equal steps hash alike.
             */
            override fun hashCode(): Int {
                var result = drawableRes
                result = 31 * result + titleUiText.hashCode()
                result = 31 * result + messageUiText.hashCode()
                result = 31 * result + ctaUiText.hashCode()
                result = 31 * result + onCtaClick.hashCode()
                return result
            }

            override fun toString(): String {
                return "Empty(" +
                        "drawableRes=$drawableRes, " +
                        "titleUiText=$titleUiText, " +
                        "messageUiText=$messageUiText, " +
                        "ctaUiText=$ctaUiText, " +
                        "onCtaClick=$onCtaClick" +
                        ")"
            }
        }

        class ScreenStep(
            val me: Me,
            val tabHighlights: List<TabHighlight>,
        ) : Step() {
            /**
             * tabHighlights is a list of data class entries, so two lists are equal when each
             * index, flag, icon pair and Point match in order.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ScreenStep) return false

                if (me != other.me) return false
                if (tabHighlights != other.tabHighlights) return false

                return true
            }

            override fun hashCode(): Int {
                var result = me.hashCode()
                result = 31 * result + tabHighlights.hashCode()
                return result
            }

            override fun toString(): String {
                return "Screen(" +
                        "me=$me, " +
                        "tabHighlight=$tabHighlights" +
                        ")"
            }
        }
    }

    /**
     * A data class, which gives ScreenStep its entry-by-entry list comparison; index is the tab
     * position assigned in init.
     */
    data class TabHighlight(
        val index: Int,
        val isHighlight: Boolean,
        @DrawableRes val icon: Int,
        @DrawableRes val highlightIcon: Int,
        val point: Point,
    )

    /**
     * NewVaultRoundUp defaults to enabling round-up, and Upsell defaults to the ROUND_UP_SAVINGS
     * feature.
     */
    sealed class UpsellAction : StateViewModel.UiEvent {
        object Dismissed : UpsellAction()

        data class NewVaultRoundUp(val roundupEnable: Boolean = true) : UpsellAction()

        data class Upsell(val feature: FeatureType = FeatureType.ROUND_UP_SAVINGS) : UpsellAction()
    }
}
