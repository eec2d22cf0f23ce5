/*
 * Plays spending-limit stories full screen. It observes ChildLimitViewModel, hands the stories to
 * the story view when the step is Stories, and finishes when they end or on any event. Before
 * building the stories it picks the child: the current user if family management is not allowed,
 * otherwise the first non-parent member. childId is empty when neither exists.
 */
package eu.ralnovik.android.callero.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di2.observeEvents
import app.dialogs.BaseActivity
import eu.ralnovik.android.databinding.ActivitySpendingLimitStoryBinding
import org.koin.android.ext.android.inject

class SpendingLimitStoryActivity : BaseActivity() {

  val viewModel by inject<ChildLimitViewModel>()

  private lateinit var binding: ActivitySpendingLimitStoryBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySpendingLimitStoryBinding.inflate(layoutInflater)
    setContentView(binding.root)
    viewModel.stateLiveData.observe(this) {
      when (val step = (it as ChildLimitViewModel.State).step) {
        is ChildLimitViewModel.ChildLimitStep.Stories -> binding.story.let { story ->
          story.stories = step.stories
          story.parentTheme = true
          // Advances every 5 seconds and closes the screen at the end
          story.startProgress(5000L, { finish() }, false)
        }
        ChildLimitViewModel.ChildLimitStep.Idle -> Unit
      }
    }

    // The event's content is ignored, so every event closes the activity.
    viewModel.eventLiveData.observeEvents(this) {
      finish()
    }

    viewModel.apply {
      val meRepository = viewModel.meRepository
      if (!meRepository.canManageFamily()) {
        childId = meRepository.getMe()?.id.orEmpty()
      } else {
        childId = meRepository.getNonParentMemberships().firstOrNull()?.member?.id.orEmpty()
      }
      // The reducer runs only after childId is set, so the stories are built for the selected
      // child.
      updateState(BuildStoriesReducer(viewModel))
    }
  }

  companion object {
    fun createIntent(context: Context): Intent =
      Intent(context, SpendingLimitStoryActivity::class.java)
  }
}
