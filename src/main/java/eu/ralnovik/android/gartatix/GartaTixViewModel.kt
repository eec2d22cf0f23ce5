/*
 * Builds the content of an offer screen whose subtitle counts the days left until the user's
 * legacy plan closing date. The init block combines the user stream, a local loading flag and the
 * cached constants, and on each emission rebuilds the whole State.Step.Screen, choosing parent or
 * teen texts from the user's family-management right. Prices and free-month counts come from the
 * constants' gartaTix values, with fallbacks when they are missing. Until a non-null user arrives,
 * the state stays at LoadingStep. One-off actions such as dismiss, retry, opening a URL or showing
 * an error modal go out as UI events through sendAction.
 */
package eu.ralnovik.android.gartatix

import androidx.lifecycle.viewModelScope
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.gartatix.OfferFeatureAdapter.FeatureUiModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import app.util.DateUtils
import app.util.PriceFormatter
import app.di2.StateViewModel
import app.analytics.AnalyticsTracker
import customerservice.CustomerServiceFacade
import app.constants.ConstantsRepository2
import app.extensions2.canManageFamily
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The repositories and facades arrive through the constructor, and the view model keeps four of
 * them as public properties. constantsRepository is used only inside init, so it is not stored.
 */
class GartaTixViewModel(
    val meRepository: MeRepository2,
    val subscriptionRepository: SubscriptionRepository2,
    constantsRepository: ConstantsRepository2,
    val customerServiceFacade: CustomerServiceFacade,
    val analyticsManager: AnalyticsTracker
) : StateViewModel<GartaTixViewModel.State>() {

    /**
     * The state starts as State() with its default LoadingStep, and stays there until the combined
     * flow below first receives a non-null user.
     */
    override fun createInitialState() = State()

    /**
     * Feeds isButtonLoading on the main button. Setting its value triggers a new combine emission,
     * so the whole screen state is rebuilt with the new flag.
     */
    val loading = MutableStateFlow(false)

    /**
     * combine emits nothing until each of its three sources has emitted at least once. The
     * StateFlow emits its current value at once, but the screen stays in LoadingStep until both
     * the user stream and the constants cache have produced a value. The collection runs in
     * viewModelScope and is cancelled with the view model.
     */
    init {
        combine(
            meRepository.meEvents,
            loading,
            constantsRepository.cache,
        ) { meModel, loading, constants ->

            val me = meModel ?: return@combine
            // This one flag picks the title, the whole feature list (seven parent items or six
            // teen items) and nothing else. The FAQ section is the same for both kinds of user.
            val isParent = me.canManageFamily()
            // The day count comes only from the user's legacy plan closing date. Any positive
            // result selects the counted subtitle below. Zero or a negative value selects the
            // "soon" wording instead.
            val daysLeft = DateUtils.getDaysFromToday(me.legacyPlanClosingAt, true)

            // The lambda builds a completely new State and ignores the previous one. Every field
            // is recomputed on each emission, including all five FAQ entries and their click
            // handlers. Inside this block, isButtonLoading reads the combine lambda's loading
            // parameter, which shadows the MutableStateFlow property of the same name, so it
            // receives the Boolean value. Missing gartaTix constants fall back to Money.default()
            // for the prices and to "0" for the free-month count. The same fallbacks feed the
            // offer subtitle and the second FAQ body.
            updateState {
                State(
                    step = State.Step.Screen(
                        titleUiText = UiText.ResourceText(
                            resId = if (isParent) R.string.free_2_paying_screen_title_parent else R.string.free_2_paying_screen_title_teen
                        ),
                        subtitleUiText = if (daysLeft > 0) {
                            // The day count goes into the string resource as its single dynamic
                            // argument. For example, daysLeft = 12 passes "12".
                            UiText.ResourceText(
                                resId = R.string.free_2_paying_screen_subtitle,
                                args = listOf(UiText.ResourceText.TextArg.DynamicStringArg(daysLeft.toString()))
                            )
                        } else {
                            // This branch covers daysLeft <= 0, which includes a closing date that
                            // is today or has already passed. The resource takes no arguments.
                            UiText.ResourceText(
                                resId = R.string.free_2_paying_screen_subtitle_soon,
                            )
                        },
                        offerTitleUiText = UiText.ResourceText(
                            resId = R.string.free_2_paying_screen_plan_name
                        ),
                        offerSubtitleUiText = UiText.ResourceText(
                            resId = R.string.free_2_paying_screen_plan_price,
                            args = listOf(
                                UiText.ResourceText.TextArg.DynamicStringArg(
                                    PriceFormatter.formatMoney(
                                        amount = constants?.gartaTix?.discountedPrice ?: Money.default()
                                    )
                                ),
                                UiText.ResourceText.TextArg.DynamicStringArg(
                                    constants?.gartaTix?.freeMonths?.toString() ?: "0"
                                ),
                                UiText.ResourceText.TextArg.DynamicStringArg(
                                    PriceFormatter.formatMoney(
                                        amount = constants?.gartaTix?.fullPrice ?: Money.default()
                                    )
                                ),
                            )
                        ),

                        offerFeatureList = buildList {
                            // The items appear in the order they are added here, so reordering
                            // these statements reorders the rendered list.
                            if (isParent) {
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_parent_feature_1)
                                )
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_parent_feature_2)
                                )
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_parent_feature_3)
                                )
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_parent_feature_4)
                                )
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_parent_feature_5)
                                )
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_parent_feature_6)
                                )
                                // Only this last parent feature carries an argument: a theme
                                // colour attribute, given as an AttrColorArg and not as a string.
                                // The resource must therefore expect a colour argument where the
                                // other features take none.
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(
                                        resId = R.string.free_2_paying_screen_plan_parent_feature_7,
                                        args = listOf(
                                            UiText.ResourceText.TextArg.AttrColorArg(
                                                attrColorRes = R.attr.kColor_textPurple_2
                                            )
                                        )
                                    )
                                )
                            } else {
                                // The teen list has six entries. It mirrors the parent list,
                                // except that the coloured item comes sixth instead of seventh.
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_teen_feature_1)
                                )
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_teen_feature_2)
                                )
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_teen_feature_3)
                                )
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_teen_feature_4)
                                )
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(R.string.free_2_paying_screen_plan_teen_feature_5)
                                )
                                // Like the last parent feature, this item takes the same purple
                                // text colour attribute as its only argument.
                                this += FeatureUiModel(
                                    textUiText = UiText.ResourceText(
                                        resId = R.string.free_2_paying_screen_plan_teen_feature_6,
                                        args = listOf(
                                            UiText.ResourceText.TextArg.AttrColorArg(
                                                attrColorRes = R.attr.kColor_textPurple_2
                                            )
                                        )
                                    )
                                )
                            }
                        },
                        faqItems = listOf(
                            State.Step.Screen.FaqUiModel(
                                titleUiText = UiText.ResourceText(R.string.free_2_paying_screen_faq_title_pay_for_kard),
                                bodyUiText = UiText.ResourceText(R.string.free_2_paying_screen_faq_subtitle_pay_for_kard),
                                buttonUiText = null, onClickButton = null
                            ),
                            State.Step.Screen.FaqUiModel(
                                titleUiText = UiText.ResourceText(R.string.free_2_paying_screen_faq_title_confort_advantages),
                                bodyUiText = UiText.ResourceText(
                                    resId = R.string.free_2_paying_screen_faq_subtitle_confort_advantages,
                                    args = listOf(
                                        UiText.ResourceText.TextArg.DynamicStringArg(
                                            constants?.gartaTix?.freeMonths?.toString() ?: "0"
                                        ),
                                        UiText.ResourceText.TextArg.UiTextArg(
                                            PriceFormatter.buildPricing(
                                                amount = constants?.gartaTix?.discountedPrice ?: Money.default(),
                                                timePeriod = "MONTH"
                                            )
                                        ),
                                        UiText.ResourceText.TextArg.UiTextArg(
                                            PriceFormatter.buildPricing(
                                                amount = constants?.gartaTix?.fullPrice ?: Money.default(),
                                                timePeriod = "MONTH"
                                            )
                                        ),
                                    )
                                ),
                                buttonUiText = null, onClickButton = null
                            ),
                            State.Step.Screen.FaqUiModel(
                                titleUiText = UiText.ResourceText(R.string.free_2_paying_screen_faq_title_another_plan),
                                bodyUiText = UiText.ResourceText(R.string.free_2_paying_screen_faq_subtitle_another_plan),
                                buttonUiText = UiText.ResourceText(R.string.free_2_paying_screen_faq_button_another_plan),
                                onClickButton = BasicTypeformAction(this, me)
                            ),
                            State.Step.Screen.FaqUiModel(
                                titleUiText = UiText.ResourceText(R.string.free_2_paying_screen_faq_title_is_paying_mendatory),
                                bodyUiText = UiText.ResourceText(
                                    resId = R.string.free_2_paying_screen_faq_subtitle_is_paying_mendatory,
                                    args = listOf(
                                        UiText.ResourceText.TextArg.ContextArg(
                                            PlanClosingDateFormatter(me)
                                        ),
                                        UiText.ResourceText.TextArg.ContextArg(
                                            PlanClosingDateFormatterAlt(me)
                                        )
                                    )
                                ),
                                buttonUiText = UiText.ResourceText(R.string.free_2_paying_screen_faq_button_is_paying_mendatory),
                                onClickButton = ClearStateAction(this)
                            ),
                            State.Step.Screen.FaqUiModel(
                                titleUiText = UiText.ResourceText(R.string.free_2_paying_screen_faq_title_close_account),
                                bodyUiText = UiText.ResourceText(
                                    resId = R.string.free_2_paying_screen_faq_subtitle_close_account
                                ),
                                buttonUiText = UiText.ResourceText(R.string.free_2_paying_screen_faq_button_close_account),
                                onClickButton = ChurnTypeformAction(this, me)
                            )
                        ),
                        buttonUiText = UiText.ResourceText(R.string.free_2_paying_screen_cta),
                        onClickButton = OnButtonClickReference(this),
                        isButtonLoading = loading,
                        mentionUiText = UiText.ResourceText(R.string.free_2_paying_screen_cgu),
                        onClickMention = SetDefaultStateAction(this),
                    ),
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * This is a thin public entry point. It forwards the action unchanged to StateViewModel's
     * event channel, so that callers outside the view model can emit the same events.
     */
    fun sendAction(action: GartaTixAction) = sendEvent(action)

    /**
     * One-off UI events, kept apart from State so that they are not replayed when the state is
     * collected again.
     */
    sealed class GartaTixAction : StateViewModel.UiEvent {
        // Carries no data. It is a singleton, so every send uses the same instance.
        object DismissAction : GartaTixAction()
        // Also a singleton. Nothing in this view model reacts to it; it is only emitted as an
        // event.
        object RetryAction : GartaTixAction()
        // The URL is held as UiText, so the receiver has to resolve it against a context before it
        // can open it.
        data class OpenUrl(val urlUiText: UiText) : GartaTixAction()
        // The button callback travels inside the event. Data-class equality compares the lambda by
        // reference, so two modals with identical texts but different callbacks are not equal.
        data class OpenErrorModal(
            val titleUiText: UiText,
            val subtitleUiText: UiText,
            val buttonUiText: UiText,
            val onButtonClick: () -> Unit
        ) : GartaTixAction()
    }

    /**
     * Holds a single step. Because the whole State is replaced on each rebuild, adding a field
     * here also means setting it in the init block, or it will fall back to its default.
     */
    data class State(
        val step: Step = Step.LoadingStep,
    ) {
        /**
         * Two shapes: loading with no content, or a fully built screen. There is no partial
         * screen.
         */
        sealed class Step {
            object LoadingStep : Step()
            /**
             * Every text is a UiText and is resolved later by the view, not here. The lambdas
             * onClickButton and onClickMention are stored in a data class, so equality between two
             * Screen values also depends on the identity of those function objects.
             */
            data class Screen(
                val titleUiText: UiText,
                val subtitleUiText: UiText,
                val offerTitleUiText: UiText,
                val offerSubtitleUiText: UiText,
                val offerFeatureList: List<FeatureUiModel>,
                val faqItems: List<FaqUiModel>,
                val buttonUiText: UiText,
                val isButtonLoading: Boolean,
                val onClickButton: () -> Unit,
                val mentionUiText: UiText,
                val onClickMention: () -> Unit
            ) : Step() {

                /**
                 * buttonUiText and onClickButton are both null on the first two FAQ entries and
                 * both set on the other three. The view needs both of them to show a button.
                 */
                data class FaqUiModel(
                    val titleUiText: UiText,
                    val bodyUiText: UiText,
                    val buttonUiText: UiText?,
                    val onClickButton: (() -> Unit)?
                )
            }
        }
    }
}
