/*
 * Holds the single state of the top-up timer screen: a TimerState wraps one Step, and each Step
 * subtype fixes the progress it passes to the base class while carrying title and subtitle
 * resource ids and an optional teen name. Waiting derives progress from a fraction, Success pins
 * it at 100, and Timeout pins it at 0.
 */
package app.timer

import eu.ralnovik.android.R

data class TimerState(
    val step: Step = Step.Waiting(
        0f,
        R.string.topup_timer_title_waiting_teen,
        R.string.topup_timer_subtitle_teen
    )
) {
    sealed class Step(
        // Progress as a whole percentage (0..100)
        val progress: Int,
        open val titleResId: Int,
        open val subtitleResId: Int? = null,
        open val teenName: String? = null
    ) {

        /**
         * progressPercent is a fraction of 0..1 that is scaled and truncated, so 0.257f gives
         * progress 25.
         */
        data class Waiting(
            val progressPercent: Float,
            override val titleResId: Int,
            override val subtitleResId: Int? = null,
            override val teenName: String? = null
        ) : Step((progressPercent * 100).toInt(), titleResId, subtitleResId, teenName)

        data class Success(
            override val titleResId: Int,
            override val subtitleResId: Int? = null,
            override val teenName: String? = null
        ) : Step(100, titleResId, subtitleResId, teenName)

        data class Timeout(
            override val titleResId: Int = R.string.topup_timer_title_timeout
        ) : Step(0, titleResId)
    }
}
