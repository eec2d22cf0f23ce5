package eu.ralnovik.android.callero.presentation

import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KStory

/**
 * Builds the fixed three-story intro for child limits and ignores the incoming state.
 */
class BuildStoriesReducer(private val viewModel: ChildLimitViewModel): (ChildLimitViewModel.State) -> ChildLimitViewModel.State {
    override fun invoke(state: ChildLimitViewModel.State): ChildLimitViewModel.State {
        // Order matters: only the third story is marked last and has its own call to action and
        // click handler.
        val stories =  mutableListOf(
                KStory.Story(
                        logo = R.drawable.kard_logo_gradient,
                        hint = R.string.story_spendings_limit_hint,
                        image = R.drawable.img_story_spending_limit,
                        title = R.string.story_spendings_limit_title,
                        message = R.string.story_spendings_limit_mesage,
                        ctaText = R.string.common_continue,
                        bg1 = R.color.dark_purple_8,
                        bg2 = R.color.secondary_purple,
                        isLastStory = false,
                        background = R.drawable.bg_referral_parent

                ),
                KStory.Story(
                        logo = R.drawable.kard_logo_gradient,
                        hint = R.string.story_spendings_limit_hint,
                        image = R.drawable.img_story_spending_limit_frequency,
                        title = R.string.story_spendings_limit_frequency_title,
                        message = R.string.story_spendings_limit_frequency_mesage,
                        ctaText = R.string.common_continue,
                        bg1 = R.color.midnight_blue,
                        bg2 = R.color.secondary_blue,
                        isLastStory = false,
                        background = R.drawable.bg_referral_parent

                ),

                KStory.Story(
                        logo = R.drawable.kard_logo_gradient,
                        hint = R.string.story_spendings_limit_hint,
                        image = R.drawable.img_story_spending_limits_in_app,
                        title = R.string.story_spendings_limit_in_app_title,
                        message = R.string.story_spendings_limit_in_app_mesage,
                        ctaText = R.string.story_spendings_limit_cta,
                        bg1 = R.color.pompadour,
                        bg2 = R.color.purpleish_blue,
                        background = R.drawable.bg_referral_parent,
                        isLastStory = true,
                        onCtaClick = { viewModel.navigate(ChildLimitViewModel.ChildLimitAction.ChildSelected(viewModel.childId))}

                ))

        // Returns a fresh State, dropping whatever step was current before.
        return ChildLimitViewModel.State(step = ChildLimitViewModel.ChildLimitStep.Stories(stories))
    }
}
