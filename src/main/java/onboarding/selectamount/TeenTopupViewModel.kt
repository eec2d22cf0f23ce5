/*
 * Drives the teen top-up amount picker. A combined flow of the constants cache and the chosen
 * amount rebuilds a nullable screen state on each emission. That state holds four fixed euro
 * buttons, the teen's first name, a forced-top-up flag, and the Continue and Later callbacks.
 * AmountClickFunction receives this view model. Continue navigates with the selected amount, and
 * Later navigates with a close event.
 */
package onboarding.selectamount

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import ui.selectamount.SelectAmountButtonUiModel
import ui.selectamount.SelectAmountLayoutUiModel

class TeenTopupViewModel(
  private val meRepository: MeRepository2,
  constantsRepository: ConstantsRepository2,
  internal val analyticsManager: AnalyticsTracker
) : StateViewModel<TeenTopupViewModel.State?>() {

  /**
   * Starts at 10.0, so the ten-euro button is selected and Continue is enabled before any tap;
   * null disables Continue.
   */
  val selectedAmount = MutableStateFlow<Double?>(10.0)

  data class State(
    val teenName: String,
    val amountLayoutUiModel: SelectAmountLayoutUiModel,
    val isContinueButtonEnabled: Boolean,
    val onContinueButtonClick: () -> Unit,
    val forceOnboardingTopup: Boolean,
    val onLaterButtonClick: () -> Unit
  )

  sealed class TopupEvent : UiEvent {
    object Closed : TopupEvent()
    data class AmountSelected(val amount: String) : TopupEvent()
  }

  init {
    // Rebuilds the state whenever the constants or the selected amount change
    combine(constantsRepository.cache, selectedAmount) { constant, amount ->
      updateState {
        // Uses the first non-parent membership's first name, falling back to an empty name when a
        // membership, member or profile is missing.
        val teenName = meRepository.getNonParentMemberships().firstOrNull()?.member?.profile?.firstName ?: ""
        // Each button is selected by exact Double equality, e.g. amount 20.0 marks only the
        // twenty-euro button; any other value selects none.
        val tenEuros = SelectAmountButtonUiModel("10€", 10.0, 10.0 == amount)
        val twentyEuros = SelectAmountButtonUiModel("20€", 20.0, 20.0 == amount)
        val thirtyEuros = SelectAmountButtonUiModel("30€", 30.0, 30.0 == amount)
        val fiftyEuros = SelectAmountButtonUiModel("50€", 50.0, 50.0 == amount)
        val amountLayoutUiModel = SelectAmountLayoutUiModel(
          tenEuros, twentyEuros, thirtyEuros, fiftyEuros, AmountClickFunction(this@TeenTopupViewModel)
        )
        val isContinueButtonEnabled = amount != null
        // Missing constants or feature flags default to not forcing the top-up.
        val forceOnboardingTopup = constant?.featureFlags?.forceOnboardingTopup ?: false

        // The callbacks capture this emission's amount, e.g. 20.0 navigates with "20.0".
        State(
          teenName = teenName,
          amountLayoutUiModel = amountLayoutUiModel,
          forceOnboardingTopup = forceOnboardingTopup,
          isContinueButtonEnabled = isContinueButtonEnabled,
          onContinueButtonClick = {
            amount?.let { navigate(TopupEvent.AmountSelected(it.toString())) }
          },
          onLaterButtonClick = {
            navigate(TopupEvent.Closed)
          }
        )
      }
    }.launchIn(viewModelScope)
  }

  /**
   * Null until combine first emits, which needs both the cache and selectedAmount to have a value.
   */
  override fun createInitialState(): State? = null
}
