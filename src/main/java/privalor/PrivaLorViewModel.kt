/*
 * Drives a single-choice survey screen whose answer options depend on the current user. The view
 * model combines the chosen answer, a submitting flag and the user stream into one screen model
 * and publishes it through updateState. A private Flow wrapper turns every user value into a fresh
 * option list: the parent list when canManageFamily() is true, otherwise the teen list, shuffled
 * with the OTHER option appended. Because combine waits for all four sources to emit, the state
 * stays LoadingState until the user stream first produces a value.
 */
package privalor

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent.PrivaLorAnswers.PrivaLorAnswer
import app.analytics.AnalyticsTracker
import app.di2.NavigationEvents
import app.di2.StateViewModel
import app.di2.StateViewModel.UiEvent
import app.extensions2.canManageFamily
import app.galnotro.RadioCardGroupUiModel
import app.galnotro.RadioCardItem
import ui.button.KButtonUiModel
import ui.radiocard.RadioCardSmallItemUiModel
import ui.radiocard.RadioCardStartItem
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

/**
 * referenceProgress has two roles. It is passed through as the progress value, and it picks the
 * button label: any non-null value, even 0f, gives the continue label, while null gives the
 * send-response label.
 */
class PrivaLorViewModel(
    val referenceProgress: Float?,
    meRepository: MeRepository2,
    val flowNavigator: NavigationEvents,
    val analyticsManager: AnalyticsTracker
) : StateViewModel<PrivaLorViewModel.ScreenState>() {

    /**
     * This state is only replaced once combine in init emits, which needs the first user value
     * from meRepository.
     */
    override fun createInitialState(): ScreenState = ScreenState.LoadingState

    /**
     * Holds the chosen answer as an enum value, not a list index, so a choice survives
     * reshuffling. The combine block looks the answer up in the current list on every pass. For
     * example, if TV sits at index 2 and a new user value reshuffles it to index 5, selectedIndex
     * becomes 5.
     */
    val selectedSource = MutableStateFlow<PrivaLorAnswer?>(
        value = null
    )

    /**
     * Feeds isLoading on the button. Any change to it rebuilds the whole DataState, so the options
     * and selection are rebuilt alongside the spinner.
     */
    val submitting = MutableStateFlow(
        value = false
    )

    /**
     * The collection is tied to viewModelScope, so it stops when the view model is cleared.
     */
    init {
        // meEvents is collected twice: once through SourcesFlow for the options and once directly
        // for the title. Each collection is a separate subscription. Inside the lambda, the local
        // selectedSource shadows the field of the same name. If the chosen answer is not in the
        // current list, find returns null and indexOf(null) is -1. For example, TIKTOK is chosen
        // and a later user value can manage the family. No card is then selected and the button is
        // disabled.
        combine(
            selectedSource,
            SourcesFlow(meRepository.meEvents),
            submitting,
            meRepository.meEvents
        ) { selectedAnswer, sources, submitting, me ->

            val selectedSource = sources.find { it.answers == selectedAnswer }

            // Every emission from any of the four sources replaces the state with a completely new
            // DataState. No part of the previous model is reused.
            updateState {
                // A null user fails the == true check, so the child title is used. A user value
                // that cannot manage the family gets the same title.
                ScreenState.DataState(
                    PrivaLorScreenUiModel(
                        progressPercent = referenceProgress,
                        onBackAction = OnBackAction(this),
                        title = UiText.ResourceText(
                            if (me?.canManageFamily() == true) R.string.acquisition_source_title_parent else R.string.acquisition_source_title_child
                        ),
                        radioCardGroupUiModel = RadioCardGroupUiModel(
                            itemList = sources.map { RadioCardItem.RadioCardItemContent(it.item) },
                            onItemSelected = AnswerSelectedAction(
                                answers = sources,
                                viewModel = this,
                                selectedAnswer = selectedAnswer
                            ),
                            selectedIndex = sources.indexOf(selectedSource)
                        ),
                        ctaUiModel = KButtonUiModel(
                            label = UiText.ResourceText(
                                if (referenceProgress != null) R.string.acquisition_source_cta_continue else R.string.acquisition_source_cta_send_response
                            ),
                            enabled = sources.indexOf(selectedSource) != -1,
                            isLoading = submitting,
                            onClick = SubmitAction(
                                viewModel = this,
                                selectedAnswer = selectedSource
                            )
                        )
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Two data objects carry no payload, so every NextEvent and every BackEvent is equal to any
     * other of its kind.
     */
    sealed class NavigationEvent : UiEvent {
        data object NextEvent : NavigationEvent()
        data object BackEvent : NavigationEvent()
    }

    /**
     * Only two states exist. Consumers must handle LoadingState until the first full combination
     * arrives.
     */
    sealed class ScreenState {
        data object LoadingState : ScreenState()
        /**
         * Wraps the complete screen model, rebuilt on every combine emission.
         */
        data class DataState(val uiModel: PrivaLorScreenUiModel) : ScreenState()
    }

    // Maps each emitted user to the shuffled answer options, with "other" always last
    private class SourcesFlow(private val meFlow: Flow<Me?>) : Flow<List<PrivaLorDataUiModel>> {
        /**
         * collect is overridden directly rather than using a flow builder. Each collection of this
         * flow starts a new collection of meFlow and emits one list per user value. Each user
         * emission therefore brings a new random order, even if the user is unchanged.
         */
        override suspend fun collect(collector: FlowCollector<List<PrivaLorDataUiModel>>) = meFlow.collect(SourcesFilterCollector(collector))
    }

    /**
     * Adapts the downstream list collector to accept user values. All work happens in emit, and no
     * state is kept between calls.
     */
    private class SourcesFilterCollector(private val downstream: FlowCollector<List<PrivaLorDataUiModel>>) : FlowCollector<Me?> {
        /**
         * Runs once per upstream user value and emits exactly one list downstream for each.
         */
        override suspend fun emit(me: Me?) {
            // takeIf keeps the user only when canManageFamily() is true, which leads to the parent
            // branch. A null user or a false result falls through the Elvis operator to the teen
            // list. The parent branch shuffles eight options and appends OTHER, for nine in total.
            // The teen branch shuffles ten options, adding two entries the parent list lacks and a
            // PARENT answer in place of TEEN, then appends OTHER for eleven. shuffled() uses the
            // default random source, so the order differs between emissions.
            val sources = me.takeIf { it?.canManageFamily() == true }
                ?.let {
                    // PARENT
                    listOf(
                        PrivaLorDataUiModel(
                            item = RadioCardSmallItemUiModel(
                                startItem = RadioCardStartItem.Emoji(unicode = "🔍"),
                                title = UiText.ResourceText(R.string.acquisition_source_item_google),
                            ),
                            answers = PrivaLorAnswer.GOOGLE
                        ),
                        PrivaLorDataUiModel(
                            item = RadioCardSmallItemUiModel(
                                startItem = RadioCardStartItem.Emoji(unicode = "🎞️"),
                                title = UiText.ResourceText(R.string.acquisition_source_item_youtube),
                            ),
                            answers = PrivaLorAnswer.YOUTUBE
                        ),
                        PrivaLorDataUiModel(
                            item = RadioCardSmallItemUiModel(
                                startItem = RadioCardStartItem.Emoji(unicode = "📸"),
                                title = UiText.ResourceText(R.string.acquisition_source_item_facebook_insta),
                            ),
                            answers = PrivaLorAnswer.FACEBOOK_INSTA
                        ),
                        PrivaLorDataUiModel(
                            item = RadioCardSmallItemUiModel(
                                startItem = RadioCardStartItem.Emoji(unicode = "📺"),
                                title = UiText.ResourceText(R.string.acquisition_source_item_tv),
                            ),
                            answers = PrivaLorAnswer.TV
                        ),
                        PrivaLorDataUiModel(
                            item = RadioCardSmallItemUiModel(
                                startItem = RadioCardStartItem.Emoji(unicode = "🚇"),
                                title = UiText.ResourceText(R.string.acquisition_source_item_billboard),
                            ),
                            answers = PrivaLorAnswer.BILLBOARD
                        ),
                        PrivaLorDataUiModel(
                            item = RadioCardSmallItemUiModel(
                                startItem = RadioCardStartItem.Emoji(unicode = "📰"),
                                title = UiText.ResourceText(R.string.acquisition_source_item_press),
                            ),
                            answers = PrivaLorAnswer.PRESS
                        ),
                        PrivaLorDataUiModel(
                            item = RadioCardSmallItemUiModel(
                                startItem = RadioCardStartItem.Emoji(unicode = "👯‍♀️"),
                                title = UiText.ResourceText(R.string.acquisition_source_item_wom),
                            ),
                            answers = PrivaLorAnswer.WOM
                        ),
                        PrivaLorDataUiModel(
                            item = RadioCardSmallItemUiModel(
                                startItem = RadioCardStartItem.Emoji(unicode = "🧒"),
                                title = UiText.ResourceText(R.string.acquisition_source_item_child),
                            ),
                            answers = PrivaLorAnswer.TEEN
                        )
                    ).shuffled()
                        .plus(
                            PrivaLorDataUiModel(
                                item = RadioCardSmallItemUiModel(
                                    startItem = RadioCardStartItem.Emoji(unicode = "💬"),
                                    title = UiText.ResourceText(R.string.acquisition_source_item_other),
                                ),
                                answers = PrivaLorAnswer.OTHER
                            )
                        )
                } ?: listOf(
                    // TEEN
                    PrivaLorDataUiModel(
                        item = RadioCardSmallItemUiModel(
                            startItem = RadioCardStartItem.Emoji(unicode = "🔍"),
                            title = UiText.ResourceText(R.string.acquisition_source_item_google),
                        ),
                        answers = PrivaLorAnswer.GOOGLE
                    ),
                    PrivaLorDataUiModel(
                        item = RadioCardSmallItemUiModel(
                            startItem = RadioCardStartItem.Emoji(unicode = "🎞️"),
                            title = UiText.ResourceText(R.string.acquisition_source_item_youtube),
                        ),
                        answers = PrivaLorAnswer.YOUTUBE
                    ),
                    PrivaLorDataUiModel(
                        item = RadioCardSmallItemUiModel(
                            startItem = RadioCardStartItem.Emoji(unicode = "📸"),
                            title = UiText.ResourceText(R.string.acquisition_source_item_facebook_insta),
                        ),
                        answers = PrivaLorAnswer.FACEBOOK_INSTA
                    ),
                    PrivaLorDataUiModel(
                        item = RadioCardSmallItemUiModel(
                            startItem = RadioCardStartItem.Emoji(unicode = "🕺"),
                            title = UiText.ResourceText(R.string.acquisition_source_item_tiktok),
                        ),
                        answers = PrivaLorAnswer.TIKTOK
                    ),
                    PrivaLorDataUiModel(
                        item = RadioCardSmallItemUiModel(
                            startItem = RadioCardStartItem.Emoji(unicode = "👻"),
                            title = UiText.ResourceText(R.string.acquisition_source_item_snap),
                        ),
                        answers = PrivaLorAnswer.SNAP
                    ),
                    PrivaLorDataUiModel(
                        item = RadioCardSmallItemUiModel(
                            startItem = RadioCardStartItem.Emoji(unicode = "📺"),
                            title = UiText.ResourceText(R.string.acquisition_source_item_tv),
                        ),
                        answers = PrivaLorAnswer.TV
                    ),
                    PrivaLorDataUiModel(
                        item = RadioCardSmallItemUiModel(
                            startItem = RadioCardStartItem.Emoji(unicode = "🚇"),
                            title = UiText.ResourceText(R.string.acquisition_source_item_billboard),
                        ),
                        answers = PrivaLorAnswer.BILLBOARD
                    ),
                    PrivaLorDataUiModel(
                        item = RadioCardSmallItemUiModel(
                            startItem = RadioCardStartItem.Emoji(unicode = "📰"),
                            title = UiText.ResourceText(R.string.acquisition_source_item_press),
                        ),
                        answers = PrivaLorAnswer.PRESS
                    ),
                    PrivaLorDataUiModel(
                        item = RadioCardSmallItemUiModel(
                            startItem = RadioCardStartItem.Emoji(unicode = "👯‍♀️"),
                            title = UiText.ResourceText(R.string.acquisition_source_item_wom),
                        ),
                        answers = PrivaLorAnswer.WOM
                    ),

                    PrivaLorDataUiModel(
                        item = RadioCardSmallItemUiModel(
                            startItem = RadioCardStartItem.Emoji(unicode = "👩"),
                            title = UiText.ResourceText(R.string.acquisition_source_item_parent),
                        ),
                        answers = PrivaLorAnswer.PARENT
                    ),
                )
                    .shuffled()
                    .plus(
                        PrivaLorDataUiModel(
                            item = RadioCardSmallItemUiModel(
                                startItem = RadioCardStartItem.Emoji(unicode = "💬"),
                                title = UiText.ResourceText(R.string.acquisition_source_item_other),
                            ),
                            answers = PrivaLorAnswer.OTHER
                        )
                    )
            // emit suspends until downstream collection accepts the list. Each call passes a newly
            // built list, so nothing from an earlier emission is reused.
            downstream.emit(sources)
        }
    }
}
