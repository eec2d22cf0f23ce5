package eu.ralnovik.android.referral.parent

import app.extensions2.formatMoney
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KStory

/**
 * Builds the four parent referral stories; only the first one shows the referrer amount.
 */
class StoriesPriceLoader(
    private val viewModel: StoriesViewModel
) {

    suspend fun load() {
        val response = viewModel.constantsRepository.fetchConstants(false)
        // Falls back to a fixed amount when constants are unavailable or carry no referrer amount,
        // so the first story always has a price.
        val referrerText = response.data?.parentReferral?.referrerAmount?.formatMoney() ?: "5\u20ac"

        // All four stories share the same background, hint, button and colours; only the icon,
        // title and subtitle change.
        val stories = mutableListOf(
            KStory.Story(
                backgroundRes = R.drawable.kard_logo_gradient,
                hintRes = R.string.referral_parent_story_hint,
                iconRes = 2131232220,
                titleRes = R.string.referral_parent_story_first_title,
                subtitleRes = R.string.referral_parent_story_first_subtitle,
                buttonLabelRes = R.string.common_continue,
                backgroundColorRes = R.color.dark_purple_8,
                contentColorRes = R.color.secondary_purple,
                priceText = referrerText,
                bgImageRes = R.drawable.bg_referral_parent
            ),
            KStory.Story(
                backgroundRes = R.drawable.kard_logo_gradient,
                hintRes = R.string.referral_parent_story_hint,
                iconRes = 2131232270,
                titleRes = R.string.referral_parent_story_second_title,
                subtitleRes = R.string.referral_parent_story_second_subtitle,
                buttonLabelRes = R.string.common_continue,
                backgroundColorRes = R.color.dark_purple_8,
                contentColorRes = R.color.secondary_purple,
                bgImageRes = R.drawable.bg_referral_parent
            ),
            KStory.Story(
                backgroundRes = R.drawable.kard_logo_gradient,
                hintRes = R.string.referral_parent_story_hint,
                iconRes = 2131232097,
                titleRes = R.string.referral_parent_story_third_title,
                subtitleRes = R.string.referral_parent_story_third_subtitle,
                buttonLabelRes = R.string.common_continue,
                backgroundColorRes = R.color.dark_purple_8,
                contentColorRes = R.color.secondary_purple,
                bgImageRes = R.drawable.bg_referral_parent
            ),
            KStory.Story(
                backgroundRes = R.drawable.kard_logo_gradient,
                hintRes = R.string.referral_parent_story_hint,
                iconRes = 2131232268,
                titleRes = R.string.referral_parent_story_fourth_title,
                subtitleRes = R.string.referral_parent_story_fourth_subtitle,
                buttonLabelRes = R.string.common_continue,
                backgroundColorRes = R.color.dark_purple_8,
                contentColorRes = R.color.secondary_purple,
                bgImageRes = R.drawable.bg_referral_parent
            )
        )

        // The whole list is posted in one update, replacing the initial step.
        viewModel.updateState { StoriesViewModel.State(StoriesViewModel.StoriesStep.StoriesListStep(stories)) }
    }
}
