package unnamed

import java.util.Timer
import kotlin.concurrent.timerTask

/** Runs [task] every [periodMs] after [delayMs], on a daemon timer thread named [name]. */
class IntervalTimer(private val name: String?, private val periodMs: Long, private val delayMs: Long, private val task: Runnable) {
    fun start() {
        Timer(name ?: "IntervalTimer", true).scheduleAtFixedRate(timerTask { task.run() }, delayMs, periodMs)
    }
}
