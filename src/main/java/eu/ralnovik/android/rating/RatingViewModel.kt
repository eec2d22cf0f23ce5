/*
 * Drives a rating prompt through a fixed set of steps. The state holds the current step, and each
 * step carries the icon, title, message and button text to show. One-off effects ask the screen to
 * open the store rating, Trustpilot or feedback. When the model is created, it draws once whether
 * this user gets Trustpilot.
 */
package eu.ralnovik.android.rating

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import kotlinx.coroutines.launch
import app.di2.StateViewModel
import kotlin.random.Random

/**
 * Starts on LoveStep. ratingEligible stays false until the constants fetch in init completes, so
 * any five-star step built before then points to the store rating.
 */
class RatingViewModel(
    private val constantsRepository: ConstantsRepository2
) : StateViewModel<RatingViewModel.State>() {

    // Whether this user is sent to Trustpilot instead of the store rating.
    var ratingEligible = false
        /**
         * The value is read each time a step is built; the five-star effect follows the value its
         * step was built with, even if the fetch completes in between.
         */
        private set

    /**
     * Kept in a field so that createInitialState returns the same instance on every call.
     */
    private val initialState = State()

    init {
        viewModelScope.launch {
            // A null result, field or android value falls back to 0. The draw is 0 to 99, so with
            // a percentage of 30, draws 0 through 30 make the user eligible.
            val percentage = constantsRepository.fetchConstants(false).data
                ?.ratingTrustpilotPercentage
                ?.android
                ?: 0
            // The remote percentage is the share of users that get the Trustpilot flow.
            ratingEligible = percentage >= Random.nextInt(0, 100)
        }
    }

    override fun createInitialState(): State = initialState

    /**
     * A new prompt begins at LoveStep.
     */
    data class State(val step: RatingStep = RatingStep.LoveStep)

    /**
     * These are sent through navigate instead of being held in State, and each one names the
     * screen to open.
     */
    sealed class RatingEffect : StateViewModel.UiEvent {
        data object StoreRating : RatingEffect()
        data object TrustpilotRating : RatingEffect()
        data object Feedback : RatingEffect()
    }

    /**
     * Each step bundles the resources the screen shows. isShare is true only for the two five-star
     * steps.
     */
    sealed class RatingStep(
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int,
        @StringRes val messageRes: Int,
        @StringRes val ctaRes: Int,
        val isShare: Boolean = false,
        val includesFirstName: Boolean = false
    ) {
        object LoveStep : RatingStep(
            R.drawable.illustration_rating_love,
            R.string.store_rating_love_kard_title,
            R.string.store_rating_love_kard_message,
            R.string.store_rating_love_kard_cta_like
        )

        object ParentLoveStep : RatingStep(
            R.drawable.illustration_rating_parent_love,
            R.string.store_rating_parent_love_kard_title,
            R.string.store_rating_parent_love_kard_message,
            R.string.store_rating_parent_love_kard_cta_like
        )

        object FeedbackStep : RatingStep(
            R.drawable.illustration_rating_feedback,
            R.string.store_rating_feedback_title,
            R.string.store_rating_feedback_message,
            R.string.store_rating_feedback_cta
        )

        object ParentFeedbackStep : RatingStep(
            R.drawable.illustration_rating_parent_feedback,
            R.string.store_rating_parent_feedback_title,
            R.string.store_rating_parent_feedback_message,
            R.string.store_rating_parent_feedback_cta
        )

        /**
         * isTrustpilot picks only the message, and the same flag later decides which rating effect
         * is sent.
         */
        data class TeenFiveStars(val isTrustpilot: Boolean) : RatingStep(
            R.drawable.illustration_rating_teen_five_stars,
            R.string.store_rating_share_love_title,
            if (isTrustpilot) R.string.store_rating_share_love_message_trustpilot
            else R.string.store_rating_share_love_message_playstore,
            R.string.store_rating_share_love_cta,
            true
        )

        /**
         * Mirrors TeenFiveStars with the parent resources.
         */
        data class ParentFiveStars(val isTrustpilot: Boolean) : RatingStep(
            R.drawable.illustration_rating_parent_five_stars,
            R.string.store_rating_parent_share_love_title,
            if (isTrustpilot) R.string.store_rating_parent_share_love_message_trustpilot
            else R.string.store_rating_parent_share_love_message_playstore,
            R.string.store_rating_parent_share_love_cta,
            true
        )
    }
}
