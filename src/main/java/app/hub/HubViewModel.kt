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
import extensions.colorForTheme
import app.util.PriceFormatter
import app.imageprogress.ImageProgressUiModel
import app.ui.label.KListUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import preferences.DiscoverDataStore
import app.ui.text.UiText
import app.theme.ThemeUseCase
import app.theme.ThemeViewModel
import transactions.TransactionPeriod
import app.transactions2.TransactionsByCategoryLoader
import pr.FeatureType
import pr.UpsellCheckUseCase
import app.di2.StateViewModel
import kotlin.math.abs

class HubViewModel(
    private val getTransactionCategoriesUseCase: TransactionsByCategoryLoader,
    private val getColorPaletteUseCase: ThemeViewModel,
    getThemeUseCase: ThemeUseCase,
    constantsRepository: ConstantsRepository2,
    transactionsRepository: TransactionRepository,
    private val featureNeedsUpsellUseCase: UpsellCheckUseCase,
    private val discoverDataStore: DiscoverDataStore,
) : StateViewModel<State>() {

    private val state = State()
    /**
     * Holds the latest loaded categories; null means none loaded yet or the load returned no data.
     */
    private val uiState = MutableStateFlow<List<TransactionsByCategory>?>(null)

    override fun createInitialState() = state

    init {
        // Reload the categories whenever the transactions change
        transactionsRepository.transactionsChanged
            .onEach { loadCategories() }
            .launchIn(viewModelScope)
        // Rebuilds the whole screen whenever the theme, the constants cache, the loaded categories
        // or the discover preferences emit. The preferences value is not read, so it only serves
        // to trigger a rebuild.
        combine(
            getThemeUseCase.observeTheme(),
            constantsRepository.cache,
            uiState,
            discoverDataStore.observePreferences(),
        ) { theme: AppTheme, constants, categories: List<TransactionsByCategory>?, _ ->
            val sumOfCategories =
                categories?.sumOf { it.amount?.value ?: 0.0 }.let { abs(it ?: 0.0) }
            // Only categories with a positive percentage are shown, largest first; a null
            // percentage counts as 0 and is dropped. Four visible slots take the first four of
            // this list, so the sort order decides which categories appear.
            val shownCategories: List<TransactionsByCategory>? = categories?.filter {
                (it.percentage?.toFloat() ?: 0f) > 0
            }?.sortedByDescending { it.percentage }
            // The palette is read from the current theme at rebuild time, not from the combined
            // theme value, while the category colours below use the combined value.
            val colorSchemeLegacy2 = ThemeColors.paletteFor(getColorPaletteUseCase.themeUseCase.getCurrentTheme())
            // This value is used as "locked" below, so a true result from isFeatureAvailable shows
            // the cash deposit feature as Locked.
            val cashDepositLocked = featureNeedsUpsellUseCase.isFeatureAvailable(FeatureType.CASH_DEPOSIT)
            updateState {
                // A null list and an empty list after filtering both take this placeholder branch,
                // so the error text and refresh action in the else branch are never reached with a
                // null list.
                val hubLargeCellUiModel = if (shownCategories.isNullOrEmpty()) {
                    HubLargeCellUiModel(
                        title = UiText.ResourceText(R.string.hub_large_cell_title),
                        primaryTitle = UiText.DynamicString(
                            text = PriceFormatter.formatted(Money(0.0, Currency(code = "EUR")), true),
                            isMonetary = true
                        ),
                        primarySubtitle = UiText.ResourceText(R.string.hub_large_cell_price_subtitle),
                        mealCategory = ImageProgressUiModel(
                            backgroundColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressColor = colorSchemeLegacy2.backgroundSecondary2,
                            progress = 0f,
                            imageUrl = R.drawable.emoji_pizza,
                            imageWidth = 0.7f,
                            imageHeight = 0.5f,
                        ),
                        artCategory = ImageProgressUiModel(
                            backgroundColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressColor = colorSchemeLegacy2.backgroundSecondary2,
                            progress = 0f,
                            imageUrl = R.drawable.emoji_artist_palette,
                            imageWidth = 0.7f,
                            imageHeight = 0.5f,
                        ),
                        travelCategory = ImageProgressUiModel(
                            backgroundColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressColor = colorSchemeLegacy2.backgroundSecondary2,
                            progress = 0f,
                            imageUrl = R.drawable.emoji_magnifier,
                            imageWidth = 0.7f,
                            imageHeight = 0.5f,
                        ),
                        learningCategory = ImageProgressUiModel(
                            backgroundColor = colorSchemeLegacy2.backgroundSecondary2,
                            progressColor = colorSchemeLegacy2.backgroundSecondary2,
                            progress = 0f,
                            imageUrl = R.drawable.emoji_graduation_cap,
                            imageWidth = 0.7f,
                            imageHeight = 0.5f,
                        ),
                        onClick = AnalyticsRef(this@HubViewModel),
                    )
                } else {
                    // Here shownCategories holds at least one entry, so each "!= null" check below
                    // is always true and each "== null" check always false.
                    HubLargeCellUiModel(
                        title = UiText.ResourceText(R.string.hub_large_cell_title),
                        primaryTitle =
                            if (shownCategories != null) {
                                UiText.DynamicString(
                                    text = PriceFormatter.formatted(
                                        Money(sumOfCategories, Currency(code = "EUR")),
                                        true
                                    ),
                                    isMonetary = true,
                                )
                            } else {
                                UiText.ResourceText(R.string.hub_large_cell_error)
                            },
                        primarySubtitle =
                            if (shownCategories != null) {
                                UiText.PluralsText(
                                    mainResId = R.string.hub_large_cell_price_subtitle,
                                    pluralsResId = R.string.hub_large_cell_price_subtitle_plurial,
                                    amount = sumOfCategories.toInt(),
                                )
                            } else {
                                null
                            },
                        mealCategory = shownCategories?.getOrNull(0)?.toCategoryItem(theme = theme),
                        artCategory = shownCategories?.getOrNull(1)?.toCategoryItem(theme = theme),
                        travelCategory = shownCategories?.getOrNull(2)?.toCategoryItem(theme = theme),
                        learningCategory = shownCategories?.getOrNull(3)?.toCategoryItem(theme = theme),
                        onClick =
                            if (shownCategories == null) {
                                RefreshCategoriesFunction(this@HubViewModel)
                            } else {
                                AnalyticsFunction(this@HubViewModel)
                            },
                    )
                }

                val hubFeatureListUiModel = HubFeatureListUiModel(
                    childFeatures = listOf(
                        HubFeatureUiModel(
                            title = UiText.ResourceText(R.string.hub_feature_cash_deposit_title),
                            iconTint = colorSchemeLegacy2.accentLime1,
                            icon = R.drawable.custom_bg_disc_next_arrow,
                            availability = HubFeatureUiModel.Availability.Hidden,
                            status = if (cashDepositLocked) {
                                HubFeatureUiModel.Status2.Locked
                            } else {
                                HubFeatureUiModel.Status2.Unlocked
                            },
                            onClick = CashDepositFunction(this@HubViewModel),
                        ),
                        HubFeatureUiModel(
                            title = UiText.ResourceText(R.string.hub_feature_atm_title),
                            iconTint = colorSchemeLegacy2.accentLime1,
                            icon = R.drawable.custom_bg_disc_atm,
                            availability = HubFeatureUiModel.Availability.Disabled,
                            onClick = AtmMapFunction(this@HubViewModel),
                        ),
                        HubFeatureUiModel(
                            title = UiText.ResourceText(R.string.hub_feature_rib_title),
                            iconTint = colorSchemeLegacy2.accentLightBlue1,
                            icon = R.drawable.custom_bg_disc_bank,
                            availability = HubFeatureUiModel.Availability.Disabled,
                            onClick = RibFunction(this@HubViewModel),
                        ),
                    )
                )

                val fragmentUiModel = HubFragmentUiModel(
                    title = UiText.ResourceText(R.string.hub_title),
                    largeCell = hubLargeCellUiModel,
                    featureList = hubFeatureListUiModel,
                    referralList =
                        if (constants?.featureFlags?.showReferral == true) {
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
                                                    stringRes = R.string.hub_list_item_referral_subtitle,
                                                    textArgs = listOf(
                                                        UiText.ResourceText.TextArg.DynamicStringArg(
                                                            PriceFormatter.formatted(
                                                                constants?.childReferral?.maxReferralAmount
                                                                    ?: Money.default(),
                                                                true
                                                            )
                                                        )
                                                    ),
                                                ),
                                                price = UiText.DynamicString(
                                                    text = PriceFormatter.formatted(
                                                        constants?.childReferral?.referrerAmount
                                                            ?: Money.default(),
                                                        true
                                                    ),
                                                    isMonetary = true,
                                                ),
                                                onClick = ReferralClickReference(
                                                    owner = this@HubViewModel
                                                ),
                                            ),
                                        ),
                                        clipShape = true,
                                    ),
                                )
                            )
                        } else {
                            null
                        },
                )
                // Any emission replaces Loading with the Screen step, even before categories have
                // loaded, because a null list still yields the placeholder cell.
                it.copy(
                    step = State.Step.Screen(
                        uiModel = fragmentUiModel
                    )
                )
            }
        }.launchIn(viewModelScope)
        // Starts the first load directly, since the subscription above only reacts to later
        // changes.
        loadCategories()
    }

    /**
     * Each call launches its own coroutine with no cancellation of an earlier one, so overlapping
     * loads end with whichever finishes last writing uiState.
     */
    private fun loadCategories() {
        viewModelScope.launch {
            val categories = getTransactionCategoriesUseCase.loadTransactionsByCategory(
                period = TransactionPeriod.MONTH,
                null,
            )
            // A null data value is stored as-is and shows the placeholder cell.
            uiState.value = categories.data
        }
    }

    /**
     * Maps one category to a progress tile. Colours are theme-specific strings parsed by
     * android.graphics.Color.parseColor, which throws on a malformed string; a missing colour
     * becomes Color(0), fully transparent. Percentage is scaled to 0..1, so 42.0 gives 0.42. A
     * missing image gives an empty url.
     */
    private fun TransactionsByCategory.toCategoryItem(theme: AppTheme) =
        ImageProgressUiModel(
            backgroundColor =
                category.backgroundColor?.colorForTheme(theme)?.let { Color(android.graphics.Color.parseColor(it)) }
                    ?: Color(0),
            progressColor =
                category.progressColor?.colorForTheme(theme)?.let { Color(android.graphics.Color.parseColor(it)) }
                    ?: Color(0),
            progress = percentage?.toFloat()?.div(100f) ?: 0f,
            imageUrl = category.transparentBackgroundImage?.url ?: "",
        )

    /**
     * Screen state starts as Loading and becomes Screen once the combine above first emits.
     */
    data class State(
        val step: Step = Step.Loading
    ) {
        sealed class Step {
            data object Loading : Step()
            data class Screen(
                val uiModel: HubFragmentUiModel,
            ) : Step()
        }
    }

    sealed class HubEffect : StateViewModel.UiEvent {
        data object OpenAnalytics : HubEffect()
        data object OpenCashDeposit : HubEffect()
        data object OpenAtmMap : HubEffect()
        data object OpenRib : HubEffect()
        data object OpenReferral : HubEffect()
        data object OpenUpvoty : HubEffect()
        object OpenDefault : HubEffect()
        data class OpenFirstLaunchModal(
            val onClickAction: () -> Unit,
        ) : HubEffect()
        /**
         * The feature name defaults to "CASH_DEPOSIT", so a bare OpenUpsell() refers to the cash
         * deposit upsell.
         */
        data class OpenUpsell(val feature: String = "CASH_DEPOSIT") : HubEffect()
    }
}
