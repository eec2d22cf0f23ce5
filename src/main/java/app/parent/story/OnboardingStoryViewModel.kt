/*
 * Holds the current story step for the onboarding story screen and starts loading that step for a
 * given flow type.
 */
package app.parent.story

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.FlowType
import app.di2.StateViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KStory
import kotlinx.coroutines.launch

internal class OnboardingStoryViewModel(
  val meRepository: MeRepository2,
  val constantsRepository: ConstantsRepository2,
  val analyticsManager: AnalyticsTracker,
) : StateViewModel<OnboardingStoryViewModel.State>() {

  override fun createInitialState() = State()

  fun loadStories(id: FlowType) {
    // Each call launches its own loader in viewModelScope, which is cancelled when the view model
    // is cleared; repeated calls are not deduplicated.
    viewModelScope.launch {
      StoryStepLoader(this@OnboardingStoryViewModel, id).load()
    }
  }

  data class State(
    val step: Step = Step.Idle,
  )

  sealed class Step {
    object Idle : Step()
    object Loading : Step()
    /**
     * Carries what the fragment renders: the stories, the amount used in the invite text, the
     * total progress duration, and whether the close icon logs out.
     */
    class Ready(
      val stories: List<KStory.Story>,
      val referralAmount: String,
      val durationMillis: Long,
      val showLogout: Boolean,
    ) : Step()
  }
}
