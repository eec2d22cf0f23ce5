/*
 * Builds the reason-picker screen as a state transform: given a State, it returns a copy whose
 * step is a Screen holding a CardReasonScreenUiModel. The isParent flag switches every text
 * between parent and non-parent string resources. Parent option labels take childName as an
 * argument, and both titles take name. Lost, stolen and broke options are always added, and a
 * design option is added only while the view model's designReasonEnabled is true. Clicking an
 * option sends a ReasonDetail event that carries the view model's childId and cardId.
 */
package eu.ralnovik.android.card.reorder.physical

import androidx.annotation.DrawableRes
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel.ReasonDetail
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel.State
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel.Step
import app.reason.CardReasonScreenUiModel
import app.reason.LabelReasonUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs

/**
 * Implementing (State) -> State lets an instance be passed anywhere a function from State to State
 * is expected.
 */
class ReasonPickerStateFactory(
  @DrawableRes private val childImage: Int,
  private val isParent: Boolean,
  private val name: String,
  private val viewModel: VelleVanPhysicalViewModel,
  private val childName: String,
) : (State) -> State {
  /**
   * The list is rebuilt on every call, so each invocation yields fresh option models.
   */
  override fun invoke(state: State): State {
    val reasonsList = mutableListOf<LabelReasonUiModel>()

    val title : UiText
    val subTitle : UiText.ResourceText
    // One flag chooses both title and subtitle, so the header and the option labels always use the
    // same wording.
    if(isParent) {
      title = resourceTextWithArgs(
        R.string.card_reorder_reason_picker_title_parent, name
      )
      subTitle = resourceTextNoArgs(
        R.string.card_reorder_reason_picker_subtitle_parent,
      )
    } else {
      title = resourceTextWithArgs(
        R.string.card_reorder_reason_picker_title, name
      )
      subTitle = resourceTextNoArgs(
        R.string.card_reorder_reason_picker_subtitle,
      )
    }

    // The insertion order sets the display order: lost, stolen and broke, then design when it is
    // enabled.
    reasonsList.addAll(
      listOf(
        viewModel.createReasonOption(
          R.drawable.ic_options_lost,
          if (isParent)
            resourceTextWithArgs(R.string.card_reorder_reason_picker_lost_parent, childName)
          else
            resourceTextNoArgs(R.string.card_reorder_reason_picker_lost)
        ) {
          // The event takes its ids from the view model, not from this factory's constructor
          // values.
          viewModel.sendEvent(ReasonDetail.ReasonDetailLost(viewModel.childId, viewModel.cardId))
        },
        viewModel.createReasonOption(
          R.drawable.ic_options_stolen,
          if (isParent)
            resourceTextWithArgs(R.string.card_reorder_reason_picker_stolen_parent, childName)
          else
            resourceTextNoArgs(R.string.card_reorder_reason_picker_stolen)
        ) {
          viewModel.sendEvent(ReasonDetail.ReasonDetailStolen(viewModel.childId, viewModel.cardId))
        },
        viewModel.createReasonOption(
          R.drawable.ic_options_broke,
          if (isParent)
            resourceTextWithArgs(R.string.card_reorder_reason_picker_broke_parent, childName)
          else
            resourceTextNoArgs(R.string.card_reorder_reason_picker_broke)
        ) {
          viewModel.sendEvent(ReasonDetail.ReasonDetailBroken(viewModel.childId, viewModel.cardId))
        },
      )
    )

    // The flag is read on each invoke, so changing it only affects screens built afterwards.
    if (viewModel.designReasonEnabled) {
      reasonsList.add(
        viewModel.createReasonOption(
          R.drawable.ic_options_design,
          if (isParent)
            resourceTextWithArgs(R.string.card_reorder_reason_picker_design_parent, childName)
          else
            resourceTextNoArgs(R.string.card_reorder_reason_picker_design)
        ) {
          viewModel.sendEvent(ReasonDetail.ReasonDetailDesign(viewModel.childId, viewModel.cardId))
        }
      )
    }

    // No small icon and no button model are set, so the screen consists of the header icon, the
    // texts and the option rows.
    val screenModel = CardReasonScreenUiModel(
      wrapIcon = childImage,
      smallIcon = null,
      title = title,
      subtitle = subTitle,
      items = reasonsList,
      kButtonUiModel = null,
    )
    // copy keeps every other field of the incoming state and replaces only step.
    return state.copy(step = Step.Screen(model = screenModel))
  }
}
