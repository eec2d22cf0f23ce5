/*
 * Sets a limit cell's progress bar to the given value and colors the indicator by whether that
 * value exceeds the limit.
 */
package app.ui

import android.os.Build
import androidx.core.content.ContextCompat
import app.ui.text3.resolveAttrResourceId
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KLimitCell

class LimitProgressRunnable(
    private val cell: KLimitCell,
    private val value: Double
) : Runnable {
    override fun run() {
        val progressBar = cell.binding.progressBar
        // Animated progress is only available from API 24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A zero limit forces progress 0; otherwise value is truncated toward zero, so 73.9
            // becomes 73.
            progressBar.setProgress(if (cell.limit == 0.0) 0 else value.toInt(), true)
        } else {
            progressBar.progress = if (cell.limit == 0.0) 0 else value.toInt()
        }
        // Both colors are resolved from theme attributes against the cell's context.
        val purple = resolveAttrResourceId(R.attr.kColor_backgroundPurple_2, cell.context)
        val red = resolveAttrResourceId(R.attr.kColor_backgroundNegative, cell.context)
        // Red when value is above the limit, purple when equal or below; for value 100 and limit
        // 100, purple.
        progressBar.setIndicatorColor(
            ContextCompat.getColor(cell.context, if (value > cell.limit) red else purple)
        )
    }
}
