/*
 * Builds the four-page referral story sequence and publishes it as the StoriesListStep of
 * StoriesViewModel. The referrer amount is fetched from the constants repository first and
 * formatted as money. It is fed only into the first story's titleValue; the other three stories
 * carry no value. All four stories share background, hint, button text, colors and image and
 * differ in icon, title and message.
 */
package eu.ralnovik.android.referral.parent

import app.extensions2.formatMoney
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KStory

class StoriesPriceLoader(
    private val viewModel: StoriesViewModel
) {

    suspend fun load() {
        val response = viewModel.constantsRepository.fetchConstants(false)
        // When the constants lack a parent referral or a referrer amount, a fixed literal text is
        // used instead, so the first title always gets a value.
        val referrerText = response.data?.parentReferral?.referrerAmount?.formatMoney() ?: "5\u20ac"

        // Entries stay in this order inside the step, with the fetched amount attached only to the
        // first one.
        val stories = mutableListOf(
            KStory.Story(
                backgroundRes = R.drawable.kard_logo_gradient,
                hint = R.string.referral_parent_story_hint,
                icon = R.drawable.illustration_referral_story_one,
                title = R.string.referral_parent_story_first_title,
                message = R.string.referral_parent_story_first_subtitle,
                button = R.string.common_continue,
                backgroundColor = R.color.dark_purple_8,
                buttonColor = R.color.secondary_purple,
                titleValue = referrerText,
                image = R.drawable.bg_referral_parent
            ),
            KStory.Story(
                backgroundRes = R.drawable.kard_logo_gradient,
                hint = R.string.referral_parent_story_hint,
                icon = R.drawable.illustration_referral_story_three,
                title = R.string.referral_parent_story_second_title,
                message = R.string.referral_parent_story_second_subtitle,
                button = R.string.common_continue,
                backgroundColor = R.color.dark_purple_8,
                buttonColor = R.color.secondary_purple,
                image = R.drawable.bg_referral_parent
            ),
            KStory.Story(
                backgroundRes = R.drawable.kard_logo_gradient,
                hint = R.string.referral_parent_story_hint,
                icon = R.drawable.illustration_referral_story_two,
                title = R.string.referral_parent_story_third_title,
                message = R.string.referral_parent_story_third_subtitle,
                button = R.string.common_continue,
                backgroundColor = R.color.dark_purple_8,
                buttonColor = R.color.secondary_purple,
                image = R.drawable.bg_referral_parent
            ),
            KStory.Story(
                backgroundRes = R.drawable.kard_logo_gradient,
                hint = R.string.referral_parent_story_hint,
                icon = R.drawable.illustration_referral_story_four,
                title = R.string.referral_parent_story_fourth_title,
                message = R.string.referral_parent_story_fourth_subtitle,
                button = R.string.common_continue,
                backgroundColor = R.color.dark_purple_8,
                buttonColor = R.color.secondary_purple,
                image = R.drawable.bg_referral_parent
            )
        )

        // The lambda ignores the current state and builds a new State, so a second load replaces
        // the list rather than adding to it.
        viewModel.updateState { StoriesViewModel.State(StoriesViewModel.StoriesStep.StoriesListStep(stories)) }
    }
}
