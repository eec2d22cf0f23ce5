package app.feedback

import android.content.Context
import android.os.Vibrator

/**
 * Gives the feedback presenter the device's vibrator, for the feedback that only vibrates.
 */
class VibrationFeedbackResolver(context: Context) {
    val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
}
