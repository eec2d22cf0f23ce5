/*
 * Holds the state for a teen virtual card info screen. The default step is preset with a title, a
 * subtitle and two info rows built from string and drawable resources. On creation it launches a
 * CardInfoLoader in the view model scope and passes it this view model, which exposes the
 * repository and the card state.
 */
package app.cardinfo

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.ui.text.UiText
import app.ui.text3.TextFactory.resourceTextNoArgs
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import kotlinx.coroutines.launch

class CardInfoViewModel(
  internal val meRepository: MeRepository2,
  val cardState: String?
) : StateViewModel<CardInfoViewModel.State>() {

  /**
   * One State instance is built at construction and returned as the initial state.
   */
  private val state = State()
  override fun createInitialState(): State = state

  init {
    viewModelScope.launch {
      // The loader is built and invoked at once, inside the view model's coroutine scope.
      CardInfoLoader(this@CardInfoViewModel)()
    }
  }

  data class State(val step: Step = Step.Default())

  sealed class Step {

    /**
     * All parameters have defaults, so Default() with no arguments yields the teen copy.
     */
    data class Default(
      val title: UiText = resourceTextNoArgs(R.string.virtual_card_info_title_teen),
      val description: UiText = resourceTextNoArgs(R.string.virtual_card_info_subtitle_teen),
      val infos: List<InfoUiModel> = listOf(
        InfoUiModel(
          R.drawable.ic_precise_arrow,
          ThemeColor.iconPurple3,
          resourceTextNoArgs(R.string.virtual_card_info_info1_teen)
        ),
        InfoUiModel(
          R.drawable.emoji_virtual_card,
          null,
          resourceTextNoArgs(R.string.virtual_card_info_info2_teen)
        )
      )
    ) : Step()
  }

  /**
   * One info row: a drawable resource, an optional theme tint (the second default row passes null)
   * and its text.
   */
  data class InfoUiModel(
    @DrawableRes
    val img: Int,
    val imgTint: ThemeColor?,
    val text: UiText
  )
}
