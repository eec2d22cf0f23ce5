package eu.ralnovik.android.card.reorder.physical

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import constants.ConstantsRepository
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.repositories.me.MeRepository
import kotlinx.coroutines.launch
import app.reason.CardReasonScreenUiModel
import app.reason.LabelReasonUiModel
import app.ui.text.UiText
import app.di2.StateViewModel

class VelleVanPhysicalViewModel(
  private val cardsRepository: CardRepository,
  private val constantsRepository : ConstantsRepository,
  private val meRepository: MeRepository,
  val childId: String,
  val cardId: String,
) : StateViewModel<VelleVanPhysicalViewModel.State>() {

  /**
   * The initial step shows an empty placeholder screen model until the fetch in init replaces it
   * through updateState.
   */
  data class State(val step: Step = Step.Screen(CardReasonScreenUiModel.Factory.create()))

  sealed class Step {
    data class Screen(val model: CardReasonScreenUiModel) : Step()
  }

  sealed class ReasonDetail : StateViewModel.UiEvent {
    data class ReasonDetailStolen(
      val childId: String,
      val cardId: String,
    ) : ReasonDetail()

    data class ReasonDetailLost(
      val childId: String,
      val cardId: String,
    ) : ReasonDetail()

    data class ReasonDetailBroken(
      val childId: String,
      val cardId: String,
    ) : ReasonDetail()

    data class ReasonDetailDesign(
      val childId: String,
      val cardId: String,
    ) : ReasonDetail()
  }

  /**
   * Read by ReasonPickerStateFactory each time it builds the screen, so it must be set before that
   * factory runs to change whether the design option appears.
   */
  var designReasonEnabled: Boolean = true

  override fun createInitialState() = State()

  /**
   * Every option gets the same trailing arrow icon; only the leading icon, label and click action
   * vary per reason.
   */
  fun createReasonOption(
    @DrawableRes icon: Int,
    label: UiText.ResourceText,
    callback: () -> Unit,
  ): LabelReasonUiModel {
    return LabelReasonUiModel(
      leadingImageRes = icon,
      text = label,
      trailingImageRes = R.drawable.ic_back_right,
      clickListener = callback,
    )
  }

  /**
   * The card reason data loads once per ViewModel instance, starting as soon as it is created;
   * updateState and sendEvent are passed as references so the fetch can drive this ViewModel's
   * state and events.
   */
  init {
    viewModelScope.launch {
      fetchCardReasonStateAsync(
        childId = childId,
        cardId = cardId,
        meRepository = meRepository,
        cardsRepository = cardsRepository,
        getConstants = constantsRepository::getConstants,
        updateState = ::updateState,
        sendEvent = ::sendEvent
      )
    }
  }
}
