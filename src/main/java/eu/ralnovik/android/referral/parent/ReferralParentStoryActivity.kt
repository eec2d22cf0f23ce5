/*
 * Shows the parent referral story screen, a story view that stays blank until the injected view
 * model posts a list of stories. On each list step it wires the close button, turns on the parent
 * theme, sets the stories and starts the progress with a dismiss action. Price data is loaded
 * through a loader that is given the view model.
 */
package eu.ralnovik.android.referral.parent

import app.referral.ui.StoryCloseAction
import app.referral.ui.StoryDismissAction
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.dialogs.BaseActivity
import app.binding.StoryBinding3
import eu.ralnovik.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ReferralParentStoryActivity : BaseActivity() {

    private val viewModel: StoriesViewModel by inject()
    private lateinit var binding: StoryBinding3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StoryBinding3.bind(layoutInflater.inflate(R.layout.activity_referral_parent_story, null, false))
        setContentView(binding.story)
        viewModel.stateLiveData.observe(this, Observer { state ->
            when (state.step) {
                is StoriesViewModel.StoriesStep.StoriesListStep -> {
                    binding.storyView.apply {
                        setupCloseButton(StoryCloseAction(this@ReferralParentStoryActivity))
                        parentTheme = true
                        stories = state.step.stories
                        startProgress(5000L, StoryDismissAction(this@ReferralParentStoryActivity), false)
                    }
                }
                // Nothing is drawn until the stories arrive.
                StoriesViewModel.StoriesStep.InitialStep -> { }
            }
        })
        viewModel.viewModelScope.launch { StoriesPriceLoader(viewModel).load() }
    }
}
