/*
 * Reducer that builds the three-page spending-limit story sequence for the child-limit screen. It
 * returns a fresh State whose step is Stories, whatever step the input state held, so the result
 * depends only on the view model. All three stories share the same icon, hint and background
 * drawable. They differ in image, texts and colours. The first two use the common continue label.
 * The last uses its own call-to-action label and wires the view model's navigation.
 */
package eu.ralnovik.android.callero.presentation

import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KStory

class BuildStoriesReducer(private val viewModel: ChildLimitViewModel): (ChildLimitViewModel.State) -> ChildLimitViewModel.State {
    /**
     * The state argument is not read. A new State is built from scratch, so running this reducer
     * twice yields equal step content.
     */
    override fun invoke(state: ChildLimitViewModel.State): ChildLimitViewModel.State {
        // Order matters: only the third story has its own call to action and
        // click handler.
        val stories =  mutableListOf(
                KStory.Story(
                        icon = R.drawable.kard_logo_gradient,
                        hint = R.string.story_spendings_limit_hint,
                        image = R.drawable.img_story_spending_limit,
                        title = R.string.story_spendings_limit_title,
                        message = R.string.story_spendings_limit_mesage,
                        button = R.string.common_continue,
                        backgroundColor = R.color.dark_purple_8,
                        buttonColor = R.color.secondary_purple,
                        backgroundRes = R.drawable.bg_referral_parent

                ),
                KStory.Story(
                        icon = R.drawable.kard_logo_gradient,
                        hint = R.string.story_spendings_limit_hint,
                        image = R.drawable.img_story_spending_limit_frequency,
                        title = R.string.story_spendings_limit_frequency_title,
                        message = R.string.story_spendings_limit_frequency_mesage,
                        button = R.string.common_continue,
                        backgroundColor = R.color.midnight_blue,
                        buttonColor = R.color.secondary_blue,
                        backgroundRes = R.drawable.bg_referral_parent

                ),

                KStory.Story(
                        icon = R.drawable.kard_logo_gradient,
                        hint = R.string.story_spendings_limit_hint,
                        image = R.drawable.img_story_spending_limits_in_app,
                        title = R.string.story_spendings_limit_in_app_title,
                        message = R.string.story_spendings_limit_in_app_mesage,
                        button = R.string.story_spendings_limit_cta,
                        backgroundColor = R.color.pompadour,
                        buttonColor = R.color.purpleish_blue,
                        backgroundRes = R.drawable.bg_referral_parent,
                        onClick = { viewModel.navigate(ChildLimitViewModel.ChildLimitAction.ChildSelected(viewModel.childId))}

                ))

        return ChildLimitViewModel.State(step = ChildLimitViewModel.ChildLimitStep.Stories(stories))
    }
}
