/*
 * Holds the dialog's single step, which starts as Idle and becomes ParentNotice during
 * construction when the repository reports that the user can manage the family. ParentNotice
 * carries the resources the fragment displays. OpenStoreEffect is a UI event carrying a URL string
 * resource.
 */
package eu.ralnovik.android.redirection.valsadex

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2

internal class ValsaDexViewModel(meRepository: MeRepository2) :
  StateViewModel<ValsaDexViewModel.State>() {

  /**
   * Initialized before the init block runs, because property initializers and init run in
   * declaration order.
   */
  private val state = State()

  init {
    if (meRepository.canManageFamily()) {
      // copy keeps the other fields and replaces only step, using a fresh ParentNotice.
      updateState { it.copy(step = Step.ParentNotice()) }
    }
  }

  override fun createInitialState(): State {
    return state
  }

  data class State(
    val step: Step = Step.Idle,
  )

  sealed class Step {
    object Idle : Step()

    class ParentNotice : Step() {

      @DrawableRes
      val iconRes = R.drawable.illustration_parent_notice

      @StringRes
      val titleRes = R.string.anti_bullying_title_parent

      @StringRes
      val messageRes = R.string.anti_bullying_msg_parent
    }
  }

  sealed class Effect : StateViewModel.UiEvent {

    class OpenStoreEffect : Effect() {

      @StringRes
      val urlRes = R.string.url_anti_bullying_app
    }
  }
}
