/*
 * Builds the hub screen state by merging four flows: the app theme, the cached constants, the
 * latest loaded transactions-by-category list and the discover preferences. Each time any of them
 * emits, the whole HubFragmentUiModel is rebuilt and the step is set to Screen. Category loads are
 * started at construction, on every transactionsChanged emission and by refreshCategories. They
 * all go through loadCategories, which keeps only the newest job so that a late result cannot
 * overwrite a newer one. Navigation outcomes are modelled as HubEffect events, and the click
 * handlers receive this view model.
 */
package app.hub

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.theme2.AppTheme
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Currency
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.TransactionsByCategory
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import app.extensions2.colorForTheme
import app.util.PriceFormatter
import app.imageprogress.ImageProgressUiModel
import app.ui.label.KListUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import preferences.DiscoverDataStore
import app.ui.text.UiText
import app.theme.ThemeUseCase
import app.theme.ThemeViewModel
import app.transactions2.Timeframe
import app.transactions2.TransactionsByCategoryLoader
import pr.FeatureType
import pr.UpsellCheckUseCase
import app.di2.StateViewModel
import kotlin.math.abs

/**
 * getColorPaletteUseCase is only used to reach its getThemeUseCase, which gives the current theme
 * for the palette. The getThemeUseCase parameter feeds the theme flow in combine.
 */
class HubViewModel internal constructor(
    private val getTransactionCategoriesUseCase: TransactionsByCategoryLoader,
    private val getColorPaletteUseCase: ThemeViewModel,
    getThemeUseCase: ThemeUseCase,
    constantsRepository: ConstantsRepository2,
    transactionsRepository: TransactionRepository,
    internal val featureNeedsUpsellUseCase: UpsellCheckUseCase,
    internal val discoverDataStore: DiscoverDataStore,
) : StateViewModel<HubViewModel.State>() {

    /**
     * A single State instance, handed to the base class as the initial state and left at its
     * default Loading step.
     */
    private val state = State()
    /**
     * Holds null both before the first load finishes and after a load that returned no data, so
     * the UI cannot tell these two cases apart.
     */
    private val uiState = MutableStateFlow<List<TransactionsByCategory>?>(null)
    /**
     * The coroutine of the most recent category load, kept so the next load can cancel it.
     */
    private var loadJob: Job? = null

    override fun createInitialState() = state

    init {
        // Reload the categories whenever the transactions change
        transactionsRepository.transactionsChanged
            .onEach { loadCategories() }
            .launchIn(viewModelScope)
        // combine waits until each of the four flows has emitted once and then recomputes on every
        // later emission. The discover preference value is ignored; its emissions only trigger a
        // rebuild.
        combine(
            getThemeUseCase.observeTheme(),
            constantsRepository.cache,
            uiState,
            discoverDataStore.observe(),
        ) { theme: AppTheme, constants, categories: List<TransactionsByCategory>?, _ ->
            val sumOfCategories =
                categories?.sumOf { it.amount?.value ?: 0.0 }.let { abs(it ?: 0.0) }
            // The total above uses every category, including those filtered out here. Null
            // percentages count as 0 and are dropped. Example: percentages 40, null, 10, 25 give
            // [40, 25, 10]. That order picks the corners: index 0 is top start, 1 top end, 2
            // bottom start and 3 bottom end. Missing indexes give null icons, and anything past
            // the fourth entry is not shown.
            val shownCategories: List<TransactionsByCategory>? = categories?.filter {
                (it.percentage ?: 0f) > 0
            }?.sortedByDescending { it.percentage }
            // The palette comes from the theme read at this moment, not from the theme value just
            // emitted by combine, though both come from theme use cases.
            val colorSchemeLegacy2 = ThemeColors.paletteFor(getColorPaletteUseCase.getThemeUseCase.getCurrentTheme())
            // The cash deposit tile shows as Locked when the feature needs an upsell.
            val cashDepositLocked = featureNeedsUpsellUseCase.needsUpsell(FeatureType.CASH_DEPOSIT)
            updateState {
                // An empty list after filtering takes this placeholder branch; a null list (a load
                // that returned no data) takes the else branch with its error text and refresh action.
                val hubLargeCellUiModel = if (shownCategories?.isEmpty() == true) {
                    // This placeholder shows a zero EUR amount and four fixed emoji icons at 0
                    // percent progress. Each icon uses backgroundSecondary2 for both its
                    // background and its progress colour.
                    HubLargeCellUiModel(
                        title = UiText.ResourceText(R.string.hub_large_cell_title),
                        price = UiText.DynamicString(
                            value = PriceFormatter.formatMoney(Money(0.0, Currency(isoCode = "EUR")), true),
                            htmlFormat = false
                        ),
                        priceSubtitle = UiText.ResourceText(R.string.hub_large_cell_price_subtitle),
                        iconProgressTopStart = ImageProgressUiModel(
                            backgroundColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressPercent = 0f,
                            imageUrl = R.drawable.emoji_pizza,
                            alpha = 1f,
                            saturation = 1f,
                        ),
                        iconProgressTopEnd = ImageProgressUiModel(
                            backgroundColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressPercent = 0f,
                            imageUrl = R.drawable.emoji_artist_palette,
                            alpha = 1f,
                            saturation = 1f,
                        ),
                        iconProgressBottomStart = ImageProgressUiModel(
                            backgroundColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressPercent = 0f,
                            imageUrl = R.drawable.emoji_magnifier,
                            alpha = 1f,
                            saturation = 1f,
                        ),
                        iconProgressBottomEnd = ImageProgressUiModel(
                            backgroundColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressPercent = 0f,
                            imageUrl = R.drawable.emoji_graduation_cap,
                            alpha = 1f,
                            saturation = 1f,
                        ),
                        onClick = AnalyticsRef(this@HubViewModel),
                    )
                } else {
                    // Here shownCategories is null or holds at least one entry.
                    HubLargeCellUiModel(
                        title = UiText.ResourceText(R.string.hub_large_cell_title),
                        price =
                            if (shownCategories != null) {
                                // Amounts are summed as plain doubles and always formatted as EUR,
                                // whatever currency the categories carry. Example: amounts -30.0,
                                // -20.0 and null sum to -50.0, and abs gives 50.0.
                                UiText.DynamicString(
                                    value = PriceFormatter.formatMoney(
                                        Money(sumOfCategories, Currency(isoCode = "EUR")),
                                        true
                                    ),
                                    htmlFormat = false,
                                )
                            } else {
                                // The error text replaces the price; the subtitle below is null in
                                // the same case.
                                UiText.ResourceText(R.string.hub_large_cell_error)
                            },
                        priceSubtitle =
                            if (shownCategories != null) {
                                // The plural count is the total truncated to an Int, so 50.0
                                // selects with 50 and 1.7 selects with 1.
                                UiText.PluralsText(
                                    singleResId = R.string.hub_large_cell_price_subtitle,
                                    pluralResId = R.string.hub_large_cell_price_subtitle_plurial,
                                    count = sumOfCategories.toInt(),
                                )
                            } else {
                                null
                            },
                        iconProgressTopStart = shownCategories?.getOrNull(0)?.toCategoryItem(theme = theme),
                        iconProgressTopEnd = shownCategories?.getOrNull(1)?.toCategoryItem(theme = theme),
                        iconProgressBottomStart = shownCategories?.getOrNull(2)?.toCategoryItem(theme = theme),
                        iconProgressBottomEnd = shownCategories?.getOrNull(3)?.toCategoryItem(theme = theme),
                        onClick =
                            if (shownCategories == null) {
                                // On the error cell a tap reloads categories instead of opening
                                // analytics.
                                RefreshCategoriesFunction(this@HubViewModel)
                            } else {
                                AnalyticsFunction(this@HubViewModel)
                            },
                    )
                }

                // Always three tiles in this order. The cash deposit tile is Hidden but still gets
                // a Locked or Unlocked status from the upsell check. The ATM and RIB tiles are
                // Disabled and carry no status.
                val hubFeatureListUiModel = HubFeatureListUiModel(
                    list = listOf(
                        HubFeatureUiModel(
                            title = UiText.ResourceText(R.string.hub_feature_cash_deposit_title),
                            backgroundColor = colorSchemeLegacy2.accentLime1,
                            imageRes = R.drawable.custom_bg_disc_next_arrow,
                            availability = HubFeatureUiModel.Availability.Hidden,
                            status = if (cashDepositLocked) {
                                HubFeatureUiModel.Status.Locked
                            } else {
                                HubFeatureUiModel.Status.Unlocked
                            },
                            onClickAction = CashDepositFunction(this@HubViewModel),
                        ),
                        HubFeatureUiModel(
                            title = UiText.ResourceText(R.string.hub_feature_atm_title),
                            backgroundColor = colorSchemeLegacy2.accentLime1,
                            imageRes = R.drawable.custom_bg_disc_atm,
                            availability = HubFeatureUiModel.Availability.Disabled,
                            onClickAction = AtmMapFunction(this@HubViewModel),
                        ),
                        HubFeatureUiModel(
                            title = UiText.ResourceText(R.string.hub_feature_rib_title),
                            backgroundColor = colorSchemeLegacy2.accentLightBlue1,
                            imageRes = R.drawable.custom_bg_disc_bank,
                            availability = HubFeatureUiModel.Availability.Disabled,
                            onClickAction = RibFunction(this@HubViewModel),
                        ),
                    )
                )

                // The referral section is built only when the showReferral flag is true. A null
                // constants cache or null feature flags give no section.
                val fragmentUiModel = HubFragmentUiModel(
                    headerTitle = UiText.ResourceText(R.string.hub_title),
                    largeCellUiModel = hubLargeCellUiModel,
                    featureListUiModel = hubFeatureListUiModel,
                    listUiModel =
                        if (constants?.featureFlags?.showReferral == true) {
                            // Each referral amount falls back to Money.default() when constants or
                            // childReferral or its amount is missing.
                            KListUiModel(
                                items = listOf(
                                    KListUiModel.ListEntry.HeaderEntry(
                                        title = UiText.ResourceText(R.string.hub_list_section)
                                    ),
                                    KListUiModel.ListEntry.ItemListEntry(
                                        items = listOfNotNull(
                                            HubListItemReferral(
                                                title = UiText.ResourceText(R.string.hub_list_item_referral_title),
                                                subtitle = UiText.ResourceText(
                                                    resId = R.string.hub_list_item_referral_subtitle,
                                                    args = listOf(
                                                        UiText.ResourceText.TextArg.DynamicStringArg(
                                                            PriceFormatter.formatMoney(
                                                                constants?.childReferral?.maxReferralAmount
                                                                    ?: Money.default(),
                                                                true
                                                            )
                                                        )
                                                    ),
                                                ),
                                                buttonText = UiText.DynamicString(
                                                    value = PriceFormatter.formatMoney(
                                                        constants?.childReferral?.referrerAmount
                                                            ?: Money.default(),
                                                        true
                                                    ),
                                                    htmlFormat = false,
                                                ),
                                                onClickReferral = { onClickReferral() },
                                            ),
                                        ),
                                        clipContent = true,
                                    ),
                                )
                            )
                        } else {
                            null
                        },
                )
                // Any emission replaces Loading with the Screen step, even before categories have
                // loaded, because a null list still yields the error cell.
                it.copy(
                    step = State.Step.Screen(
                        uiModel = fragmentUiModel
                    )
                )
            }
        }.launchIn(viewModelScope)
        // Runs after both collectors are launched, so the first load result reaches the combine
        // pipeline.
        loadCategories()
    }

    /**
     * Uses the same cancel-then-launch path, so repeated taps leave only one load running.
     */
    fun refreshCategories() = loadCategories()

    /** Each time the hub shows: the first-launch modal until it has been seen. */
    fun onResume() {
        // Each resume launches a new coroutine in viewModelScope; earlier ones are not cancelled
        // here.
        viewModelScope.launch { runHubStartup() }
    }

    /**
     * Each call cancels the previous load before launching its own, so only the latest load
     * writes uiState.
     */
    private fun loadCategories() {
        // Cancelling first means that when a transaction change and a manual refresh overlap, only
        // the last call's result is stored.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val categories = getTransactionCategoriesUseCase.loadTransactionsByCategory(
                Timeframe.MONTH,
                null,
            )
            // If this job was cancelled while the loader was running, this throws
            // CancellationException before uiState is written. That keeps a stale result from
            // replacing a newer one.
            ensureActive()
            // A null data value is stored as-is and shows the error cell.
            uiState.value = categories.data
        }
    }

    /**
     * Colours are chosen for the given theme and parsed with android.graphics.Color.parseColor,
     * which throws on a string it cannot parse. A missing colour becomes Color(0), which is fully
     * transparent. The percentage is scaled from 0–100 to 0–1, so 40 becomes 0.4. A missing image
     * gives an empty url.
     */
    private fun TransactionsByCategory.toCategoryItem(theme: AppTheme) =
        ImageProgressUiModel(
            backgroundColor =
                category.backgroundColor?.colorForTheme(theme)?.let { Color(android.graphics.Color.parseColor(it)) }
                    ?: Color(0),
            progressColor =
                category.progressColor?.colorForTheme(theme)?.let { Color(android.graphics.Color.parseColor(it)) }
                    ?: Color(0),
            progressPercent = percentage?.div(100f) ?: 0f,
            imageUrl = category.transparentBackgroundImage?.url ?: "",
        )

    /**
     * The whole screen state: either still Loading or a Screen with the built model.
     */
    data class State(
        val step: Step = Step.Loading
    ) {
        // Loading shows only until combine first emits, which happens even when categories are
        // null.
        sealed class Step {
            data object Loading : Step()
            data class Screen(
                val uiModel: HubFragmentUiModel,
            ) : Step()
        }
    }

    /**
     * One-off navigation events, separate from the persistent State.
     */
    sealed class HubEffect : StateViewModel.UiEvent {
        data object OpenAnalytics : HubEffect()
        data object OpenCashDeposit : HubEffect()
        data object OpenAtmMap : HubEffect()
        data object OpenRib : HubEffect()
        data object OpenReferral : HubEffect()
        data object OpenUpvoty : HubEffect()
        object OpenDefault : HubEffect()
        /**
         * Carries the callback to run when the modal's action is tapped, so the receiver does not
         * need a reference back to this view model.
         */
        data class OpenFirstLaunchModal(
            val onClickAction: () -> Unit,
        ) : HubEffect()
        /**
         * The feature name is a plain string that defaults to CASH_DEPOSIT, matching the feature
         * checked for the cash deposit tile.
         */
        data class OpenUpsell(val feature: String = "CASH_DEPOSIT") : HubEffect()
    }
}
