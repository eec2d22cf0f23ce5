package eu.ralnovik.android.designsystem

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.StoryCountDownTimer
import binding.KTimerBinding
import eu.ralnovik.android.R
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class KTimer(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Only assigned in onFinishInflate, so reading it earlier throws.
     */
    lateinit var binding: KTimerBinding

    var callback: StoryCountDownTimer? = null

    init {
        inflate(context, R.layout.view_ktimer, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling and dropping the callback on detach keeps a timer from ticking on and holding the detached view.
        callback?.cancel()
        callback = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = KTimerBinding.bind(this)
    }

    /**
     * Counts [time] down, one tick per [countDowUnit]; the bar shows what is left of [timeTotal]
     * and [onFinish] runs at zero. A running count is cancelled first.
     */
    fun start(
        time: Long,
        timeTotal: Long = time,
        timeUnit: TimeUnit,
        timeTotalUnit: TimeUnit,
        countDowUnit: TimeUnit,
        onFinish: () -> Unit,
    ) {
        callback?.cancel()
        callback = StoryCountDownTimer(
            timeUnit.toMillis(time), countDowUnit.toMillis(1), DecimalFormat("00"), this,
            timeTotalUnit.toMillis(timeTotal), onFinish,
        ).also { it.start() }
    }
}
