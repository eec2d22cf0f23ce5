package app.ui

import android.os.CountDownTimer
import eu.ralnovik.android.designsystem.KTimer
import java.text.DecimalFormat

public class StoryCountDownTimer(
    millisInFuture: Long,
    private val countDownInterval: Long,
    private val format: DecimalFormat,
    private val timer: KTimer,
    private val totalMillis: Long,
    private val onFinish: Function0<Unit>
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        onFinish.invoke()
    }

    override fun onTick(timeLeft: Long) {
        // compute minutes and formatted seconds
        val minutesLeft = timeLeft / 60000
        val formattedSeconds = format.format((timeLeft - minutesLeft * 60000) / 1000)
        // set the timer text view text to remaining time (minutes + seconds)
        val timeText = "$minutesLeft:$formattedSeconds"
        timer.binding.timeText.text = timeText
        // compute progress percentage based on total millis and update the progress bar
        val progressValue = timeLeft * 100.0f / totalMillis
        // Animating over one interval keeps the bar moving until the next tick.
        timer.binding.progressBar.animateProgress(countDownInterval, progressValue)
    }
}
