/*
 * Builds the spending-by-category analytics screen for the signed-in user or, when a member id is
 * given, for that member. Category totals for week, month and year are requested in parallel when
 * the view model is created. The selected timeframe is mapped to the matching result, and loading
 * errors are sent to the feedback bus. The result is then combined with the cached constants and
 * the current theme into a single screen model that replaces the state on every change. Period
 * selection, category clicks and the referral button are delegated to handler objects that receive
 * this view model.
 */
package eu.ralnovik.android.analytics.categories

import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.lifecycle.viewModelScope
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.typography.defaultTypography
import app.ui.text.UiText
import app.transactions2.Timeframe
import app.transactions2.TransactionsByCategoryLoader
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TransactionsByCategory
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import segmentedcontrol.KSegmentedControlColors
import segmentedcontrol.KSegmentedControlItemUiModel
import segmentedcontrol.SegmentedControlSize
import segmentedcontrol.SegmentedControlUiModel
import kotlin.math.abs
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.obnerel.ObneRelPercentageUiModel
import app.obnerel.ObneRelUiModel
import app.util.PriceFormatter
import app.theme.ThemeUseCase
import app.theme.ThemeViewModel
import listgroup.ListGroupUiModel
import listgroup.NoOpAction
import app.di2.StateViewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.imageprogress.ImageProgressUiModel
import analytics.categories.ui.AnalyticsCategoriesListItemModel
import analytics.categories.ui.AnalyticsCategoriesUiModel
import analytics.categories.ui.CategoryClickHandler
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import app.constants.ConstantsRepository2
import app.extensions2.colorForTheme
import app.extensions2.extractErrorMessage
import app.extensions2.formatMoney

internal class CategoriesViewModel(
	private val getTransactionCategoriesUseCase: TransactionsByCategoryLoader,
	private val getColorPaletteUseCase: ThemeViewModel,
	val meRepository: MeRepository2,
	private val analyticsManager: AnalyticsTracker,
	private val feedbackManager: FeedbackEventBus,
	constantsRepository: ConstantsRepository2,
	getThemeUseCase: ThemeUseCase,
	val memberId: String?
) : StateViewModel<CategoriesViewModel.State>() {
	/**
	 * Default state in LoadingStep, returned once by createInitialState before any data has
	 * arrived.
	 */
	private val state = State()
	/**
	 * Starts on MONTH, so the month result is the first one awaited and shown.
	 */
	val timeframe: MutableStateFlow<Timeframe> = MutableStateFlow(Timeframe.MONTH)

	/**
	 * Assigned in init and awaited by the timeframe mapper, so each period's response is computed
	 * once and reused whenever that period is selected again.
	 */
	val weekTransactions: Deferred<ResponseWrapper<List<TransactionsByCategory>>>

	val monthTransactions: Deferred<ResponseWrapper<List<TransactionsByCategory>>>

	val yearTransactions: Deferred<ResponseWrapper<List<TransactionsByCategory>>>

	init {
		// Every timeframe is loaded once up front; switching only awaits the matching result
		val transactions: StateFlow<List<TransactionsByCategory>?> = timeframe
			.map { timeframe ->
				val response = when (timeframe) {
					Timeframe.WEEK -> weekTransactions.await()
					Timeframe.MONTH -> monthTransactions.await()
					Timeframe.YEAR -> yearTransactions.await()
				}

				// On errors, a Hidden dialog is sent first and then a red error message. The data
				// still falls through, so the screen does not stay loading.
				if (response.errors != null) feedbackManager.sendAll(
					listOf(
						DialogContent.Hidden,
						DialogContent.Message.ErrorRed(response.extractErrorMessage())
					)
				)

				// Missing data becomes an empty list rather than null, which switches the list
				// from loading to its empty view.
				response.data ?: emptyList<TransactionsByCategory>()
			}
			.stateIn(viewModelScope, SharingStarted.Lazily, null)

		// The mapper above reads these deferreds before they are assigned. This is fine because
		// stateIn with Lazily runs the map only once combine starts collecting, and that happens
		// after all three are set.
		weekTransactions = async {
			getTransactionCategoriesUseCase.loadTransactionsByCategory(Timeframe.WEEK, memberId)
		}

		monthTransactions = async {
			getTransactionCategoriesUseCase.loadTransactionsByCategory(Timeframe.MONTH, memberId)
		}

		yearTransactions = async {
			getTransactionCategoriesUseCase.loadTransactionsByCategory(Timeframe.YEAR, memberId)
		}

		// Logged once per view model instance, since it runs in init.
		analyticsManager.logEvent2(AnalyticsEvent.Categories.SCREEN_VIEW)
		// Re-runs whenever the timeframe, the loaded list, the constants cache or the theme emits.
		// Each run rebuilds the whole State rather than patching it.
		combine(
			timeframe,
			transactions,
			constantsRepository.cache,
			getThemeUseCase.observeTheme()
		) { selectedTimeframe, categoriesList, constants, theme ->
			val childFirstName =
				meRepository.nonParentMemberships.firstOrNull { it.member?.id == memberId }?.member?.profile?.firstName
			// Falls back to an empty string when the constants or the referral amount are absent,
			// so the referral button text still formats.
			val referrerAmount = constants?.childReferral?.referrerAmount?.let {
				it.formatMoney()
			} ?: ""

			// The absolute value is taken of the sum, not of each item. For example, amounts of
			// -12.5, -7.5 and a null amount give -20.0, shown as 20.0. A null list gives 0.0.
			val total = Money(abs(categoriesList.orEmpty().sumOf { it.amount?.value ?: 0.0 }))

			// The subtitle uses the plural string only above 1.0, so a total of exactly 1.0 reads
			// as singular.
			updateState {
				State(
					step = State.Step.Screen(
						uiModel = AnalyticsCategoriesUiModel(
							header = UiText.ResourceText(R.string.profile_analytics),
							obneRelUiModel = ObneRelUiModel(
								title = UiText.DynamicString(
									value = PriceFormatter.formatMoney(total, true),
									htmlFormat = true
								),
								subtitle = UiText.ResourceText(
									if (total.value > 1.0)
										R.string.profile_expenses
									else
										R.string.profile_expense
								),
								categories = categoriesList.orEmpty().map {
									// The chart takes the raw percentage, such as 25f, with 0f for
									// a missing value. A missing or unparsable-free theme colour
									// falls back to the int 0, which is a fully transparent
									// colour.
									ObneRelPercentageUiModel(
										percent = it.percentage ?: 0f,
										color = ComposeColor(
											it.category.progressColor
												?.colorForTheme(theme)
												?.let { color -> Color.parseColor(color) }
												?: 0
										)
									)
								}
							),
							listGroupUiModel = ListGroupUiModel(
								header = ListGroupUiModel.ListHeader.SegmentedControl(
									uiModel = SegmentedControlUiModel(
										items = listOf(
											KSegmentedControlItemUiModel(
												label = UiText.ResourceText(R.string.common_week),
												icon = null
											),
											KSegmentedControlItemUiModel(
												label = UiText.ResourceText(R.string.common_month),
												icon = null
											),
											KSegmentedControlItemUiModel(
												label = UiText.ResourceText(R.string.common_year),
												icon = null
											)
										),
										selectedItemIndex = timeframe.value.ordinal,
										colors = KSegmentedControlColors.Defaults.fromColors(
											colors = ThemeColors.paletteFor(
												appTheme = getColorPaletteUseCase.getThemeUseCase.getCurrentTheme()
											)
										),
										size = SegmentedControlSize(
											32.dp,
											2.dp,
											textStyle = defaultTypography().body3Bold, shouldUppercase = false, iconSize = 16.dp
										),
										onSelectItem = PeriodSelectedHandler(this@CategoriesViewModel)
									)
								),
								itemList = categoriesList.orEmpty().map {
									// The row's progress is the percentage divided by 100: 25f
									// gives 0.25, and a missing percentage gives 1f / 100 = 0.01.
									// The amount is shown as an absolute value, with 0.0 when
									// missing.
									AnalyticsCategoriesListItemModel(
										imageProgressUiModel = ImageProgressUiModel(
											backgroundColor = ComposeColor(
												it.category.backgroundColor
													?.colorForTheme(theme)
													?.let { color -> Color.parseColor(color) }
													?: 0
											),
											progressColor = ComposeColor(
												it.category.progressColor
													?.colorForTheme(theme)
													?.let { color -> Color.parseColor(color) }
													?: 0
											),
											progressPercent = ((it.percentage
												?: 1f) / 100),
											imageUrl = it.category.transparentBackgroundImage?.url
												.orEmpty()
										),
										label = UiText.DynamicString(
											value = it.category.name,
											htmlFormat = true
										),
										description = UiText.PluralsText(
											singleResId = R.string.analytics_categories_list_item_subtitle_single,
											pluralResId = R.string.analytics_categories_list_item_subtitle_plurals,
											count = it.count ?: 0,
											args = listOf(
												UiText.ResourceText.TextArg.DynamicStringArg(
													(it.count ?: 0).toString()
												)
											)
										),
										total = UiText.DynamicString(
											value = PriceFormatter.formatMoney(
												Money(it.amount?.let { amount -> abs(amount.value) } ?: 0.0),
												true
											),
											htmlFormat = true
										),
										onCategoryClick = CategoryClickHandler(this@CategoriesViewModel),
										categoryId = it.category.id
									)

								},
								isLoading = categoriesList == null,
								emptyViewUiModel = ListGroupUiModel.EmptyViewUiModel(
									title = UiText.ResourceText(
										if (memberId == null) when (selectedTimeframe) {
											// With no memberId, the per-timeframe text is used as
											// the title. With a memberId, a fixed title is used
											// and the per-timeframe text becomes the subtitle
											// below.
											Timeframe.WEEK -> R.string.profile_childSpendings_noTransactions_subtitleWeek
											Timeframe.MONTH -> R.string.profile_childSpendings_noTransactions_subtitleMonth
											Timeframe.YEAR -> R.string.profile_childSpendings_noTransactions_subtitleYear
										} else R.string.homeParent_childSpendings_noTransactions_title
									),
									subtitle = null,
									img = R.drawable.ic_transaction,
									backgroundImg = R.drawable.cards_2_c52,
									haveButton = false,
									buttonText = null,
									buttonIcon = null,
									onButtonClickAction = NoOpAction
								).let { emptyView ->
									// A child's screen names the child; the own screen offers the referral instead
									if (memberId != null) emptyView.copy(
										subtitle = UiText.ResourceText(
											when (selectedTimeframe) {
												Timeframe.WEEK -> R.string.homeParent_childSpendings_noTransactions_subtitleWeek
												Timeframe.MONTH -> R.string.homeParent_childSpendings_noTransactions_subtitleMonth
												Timeframe.YEAR -> R.string.homeParent_childSpendings_noTransactions_subtitleYear
											},
											listOf(
												UiText.ResourceText.TextArg.DynamicStringArg(
													childFirstName.orEmpty()
												)
											)
										)
									) else emptyView.copy(
										haveButton = true,
										buttonText = UiText.ResourceText(
											R.string.empty_teen_referral,
											listOf(UiText.ResourceText.TextArg.DynamicStringArg(referrerAmount))
										),
										buttonIcon = R.drawable.ic_gift,
										onButtonClickAction = ReferralClickFunction(this@CategoriesViewModel)
									)
								}
							)
						)
					)
				)
			}
		}
			.launchIn(viewModelScope)
	}

	/** Opens the clicked category's transactions for the selected timeframe. */
	fun onCategoryClicked(categoryId: String) {
		// Runs loadTransactions in a coroutine, so the click returns immediately.
		launch { loadTransactions(this@CategoriesViewModel, categoryId) }
	}

	/**
	 * Returns the preallocated loading state instead of building a new one.
	 */
	override fun createInitialState(): State = state

	/**
	 * Holds only the current step. The screen is either loading or fully built from one combine
	 * emission.
	 */
	data class State(
		val step: Step = Step.LoadingStep
	) {
		/**
		 * LoadingStep exists only until the first combine run, which always produces a Screen,
		 * even while the list itself still reports isLoading.
		 */
		sealed class Step {
			object LoadingStep : Step()
			data class Screen(val uiModel: AnalyticsCategoriesUiModel) : Step()
		}
	}

	/**
	 * One-off UI events sent through StateViewModel rather than kept in State.
	 */
	sealed class CategoriesEvent : StateViewModel.UiEvent {
		/**
		 * Carries the timeframe as an ordinal, matching the index scheme used for the segmented
		 * control.
		 */
		data class OpenCategoryEvent(
			val childId: String,
			val category: TransactionsByCategory,
			val timeframeOrdinal: Int
		) : CategoriesEvent()

		object EmptyEvent : CategoriesEvent()
	}
}
