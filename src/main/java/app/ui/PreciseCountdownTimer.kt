package app.ui

import java.util.Timer

/**
 * A countdown running on a [Timer]. Ticks are compensated depending on the time that has
 * passed since the countdown started, and [onFinish] is only called once the count down
 * is fully completed. The countdown can be paused and resumed.
 */
public abstract class PreciseCountdownTimer : Timer {
    /**
     * Initial scheduling delay; always zero, so the first tick runs at once.
     */
    public val deltaTime = 0L

    public val period: Long

    public var task: CountdownTask

    public var started = false

    public var paused = false

    public var lastRun = -1L

    public var remaining = -1L

    public var restartPending = false

    public constructor(millisInFuture: Long, interval: Long) : super("PreciseCountdown", true) {
        this.period = interval
        // A TimerTask can be scheduled only once, so resume builds a fresh task from the remaining
        // time.
        task = CountdownTask(this, millisInFuture)
    }

    public abstract fun onTick(millisLeft: Long)

    public abstract fun onFinish()

    public fun start() {
        started = true
        try {
            scheduleAtFixedRate(task, deltaTime, period)
        } catch (ex: IllegalStateException) {
            // the timer or task was already cancelled or scheduled
        }
    }

    public fun pause() {
        paused = true
        // Cancelling the task keeps the Timer thread alive for a later resume.
        if (started) task.cancel()
    }

    public fun resume() {
        if (!started) {
            paused = false
            start()
        } else if (paused) {
            paused = false
            lastRun = -1
            task = CountdownTask(this, remaining)
            start()
        } else {
            // Resuming while running makes the next run reset its baseline instead of subtracting
            // elapsed time.
            restartPending = true
        }
    }
}
