/*
 * Runs one scheduled step of a PreciseCountdownTimer. The first run, or the first after a restart
 * request, stamps lastRun and ticks with the full delay. Later runs tick with the delay minus the
 * time since that stamp, and finish once that reaches zero.
 */
package app.ui

import java.util.TimerTask

public class CountdownTask(private val owner: PreciseCountdownTimer, private val delay: Long) : TimerTask() {
    override fun run() {
        var currentDelay: Long = delay
        if (owner.lastRun >= 0 && !owner.restartPending) {
            // For example, with delay 3000 and a stamp at 10000, a run scheduled at 12000 ticks
            // 1000 and a run at 13000 finishes.
            currentDelay -= scheduledExecutionTime() - owner.lastRun
            if (currentDelay <= 0) {
                cancel()
                owner.lastRun = -1
                owner.onFinish()
                return
            }
        } else {
            owner.lastRun = scheduledExecutionTime()
            owner.restartPending = false
        }

        owner.remaining = currentDelay
        owner.onTick(currentDelay)
    }
}
