/*
 * Hosts the card numbers and PIN screens in a bottom sheet whose body is Compose content driven by
 * the view model's state stream. State picks which composable renders. One-shot events go to a
 * CardObserver built with kind 0, which copies card numbers to the clipboard.
 */
package app.cardnumbers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.applyOnShowListener
import app.navigation2.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme2.AppTheme
import app.cardnumbers.CardPinViewModel

/**
 * Card Numbers
 */
class CardFragment : BaseBottomSheetFragment() {
  /**
   * Missing arguments give a null card id and a false PIN flag, passed in that order to the view
   * model.
   */
  private val viewModel by viewModel<CardPinViewModel> {
    parametersOf(arguments?.getString("EXTRA_CARD_ID"), arguments?.getBoolean("EXTRA_PIN") ?: false)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        AppTheme(settings.getCurrentTheme()) {
          // Nothing renders until the state stream emits, since observeAsState starts at null.
          viewModel.stateLiveData
              .observeAsState()
              .value?.let {
                renderCardState(it)
              }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    applyOnShowListener()
    viewModel.eventLiveData.observeEvents(
        viewLifecycleOwner, CardObserver(this, CARD_FRAGMENT_ID)
    )
  }

  @Composable
  private fun renderCardState(cardState: CardPinViewModel.State) {
    when (cardState.step) {
      is CardPinViewModel.Step.DisplayNumbers -> {
        CardNumbers(
            (cardState.step as CardPinViewModel.Step.DisplayNumbers).model,
            cardState.snackBarMsg, cardState.snackBarDismiss
        )
      }

      is CardPinViewModel.Step.DisplayPin -> CardPin(cardState.step as CardPinViewModel.Step.DisplayPin)

      // Loading draws no content and calls showTopBar during composition, so it repeats on each
      // recomposition.
      CardPinViewModel.Step.Loading -> {
        showTopBar()
      }

      else -> {}
    }
  }

  companion object {
    /**
     * Zero selects the card-event branch in CardObserver.
     */
    private const val CARD_FRAGMENT_ID = 0
  }
}
