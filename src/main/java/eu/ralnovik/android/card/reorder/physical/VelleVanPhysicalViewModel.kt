/*
 * Holds the state for the physical-card reason screen and the events its options emit. State has a
 * single Step kind, Screen, whose default model comes from
 * CardReasonScreenUiModel.Factory.create(). ReasonDetail has one subtype per reason, each carrying
 * the child and card ids. createReasonOption turns an icon, a label and a callback into a row, and
 * init starts loading through loadCardState as soon as an instance exists.
 */
package eu.ralnovik.android.card.reorder.physical

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import app.reason.CardReasonScreenUiModel
import app.reason.LabelReasonUiModel
import app.ui.text.UiText
import app.di2.StateViewModel
import app.vellevan.loadCardState

class VelleVanPhysicalViewModel(
  internal val cardsRepository: CardRepository2,
  internal val constantsRepository : ConstantsRepository2,
  internal val meRepository: MeRepository2,
  val childId: String,
  val cardId: String,
) : StateViewModel<VelleVanPhysicalViewModel.State>() {

  /**
   * The default step lets the screen render a model before any loading has finished.
   */
  data class State(val step: Step = Step.Screen(CardReasonScreenUiModel.Factory.create()))

  sealed class Step {
    data class Screen(val model: CardReasonScreenUiModel) : Step()
  }

  /**
   * Being UiEvents, these are what the option rows pass to sendEvent.
   */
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
   * Public and mutable, defaulting to true; ReasonPickerStateFactory checks it each time it builds
   * the option list.
   */
  var designReasonEnabled: Boolean = true

  override fun createInitialState() = State()

  /**
   * Every row gets the same right-pointing end icon; the callback becomes the row's onClick
   * unchanged.
   */
  fun createReasonOption(
    @DrawableRes icon: Int,
    label: UiText.ResourceText,
    callback: () -> Unit,
  ): LabelReasonUiModel {
    return LabelReasonUiModel(
      icon = icon,
      label = label,
      endIcon = R.drawable.ic_back_right,
      onClick = callback,
    )
  }

  /**
   * The card reason data loads once per ViewModel instance, starting as soon as it is created;
   * loadCardState then drives this ViewModel's state.
   */
  init {
    // viewModelScope cancels this load when the view model is cleared.
    viewModelScope.launch {
      loadCardState(this@VelleVanPhysicalViewModel)
    }
  }
}
