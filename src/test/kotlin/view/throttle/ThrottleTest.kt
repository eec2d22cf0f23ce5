/*
 * Exercises two helpers under Robolectric: DebouncedClickListener against the shadow system clock,
 * and EndlessScrollListener against a laid-out RecyclerView whose onScrolled is called directly.
 */
package view.throttle

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class ThrottleTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun repeatedClicksWithinASecondRunOnce() {
        var clicks = 0
        val listener = DebouncedClickListener { clicks++ }
        // Moves the clock 5 s past its start so the first click does not fall within a second of
        // time zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val view = View(context)
        listener.onClick(view)
        listener.onClick(view)
        // Clicks at +0, +0 and +999 ms count once; the click at +1000 ms runs, so exactly one
        // second after the last accepted click is enough.
        ShadowSystemClock.advanceBy(Duration.ofMillis(999))
        listener.onClick(view)
        assertEquals(1, clicks)
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        listener.onClick(view)
        assertEquals(2, clicks)
    }

    @Test
    fun loadsMoreOnceNearTheEndOfTheListAndOnlyWhenScrollingDown() {
        // Fourteen 10 px rows in a 100 px box: after layout rows 0 to 9 are on screen and 4 lie
        // below it, fewer than the 5 passed to the listener.
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(100, 10) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = 14
            }
            // Without an explicit measure and layout the list has no laid-out children for the
            // layout manager to report.
            measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            layout(0, 0, 100, 100)
        }
        var loads = 0
        val listener = object : EndlessScrollListener(5) { override fun onLoadMore() { loads++ } }
        // The list never moves; only dy and the enabled flag change between calls, and a new
        // listener starts disabled.
        listener.onScrolled(list, 0, 10)
        assertEquals("disabled listener", 0, loads)
        listener.enabled = true
        listener.onScrolled(list, 0, -10)
        assertEquals("scrolling up", 0, loads)
        // Two downward scrolls over the same layout give one load; the second call does not fire
        // again.
        listener.onScrolled(list, 0, 10)
        listener.onScrolled(list, 0, 10)
        assertEquals(1, loads)
    }
}
