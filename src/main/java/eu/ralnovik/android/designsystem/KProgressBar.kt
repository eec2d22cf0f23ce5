/*
 * Draws the bar as two rectangles with the same corner radius: the full-width track, then a fill
 * whose width is animatedValue percent of the view width. animateProgress moves animatedValue with
 * a ValueAnimator, handing ProgressAnimatorUpdater this view. The fill is a solid colour until
 * setGradient, and setProgressColor goes back to a solid one. Fill colours are theme attributes
 * resolved through resolveAttrResourceId, while setProgressBackgroundColor takes a plain colour
 * resource.
 */
package eu.ralnovik.android.designsystem

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.ui.ProgressAnimatorUpdater
import app.ui.text3.resolveAttrResourceId

/**
 * A rounded progress bar from 0 to 100 that animates to each new value; filled with one theme
 * colour or a gradient of two.
 */
class KProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** The value drawn now, 0 to 100; the animator moves it towards the asked progress. */
    var animatedValue: Float = 0f

    /**
     * The track and fill start with theme colours resolved once, at construction.
     */
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, resolveAttrResourceId(eu.ralnovik.android.R.attr.kColor_accentGrey_2, context))
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, resolveAttrResourceId(eu.ralnovik.android.R.attr.kColor_accentPurple_1, context))
    }
    /**
     * Null means a solid fill; otherwise this holds the two resolved ARGB colours, start then end.
     */
    private var gradient: Pair<Int, Int>? = null
    private val bounds = RectF()

    private var progressAnimator: ValueAnimator? = null

    fun animateProgress(duration: Long, progress: Float) {
        // Cancelling the running animation stops two animators from writing animatedValue. Because
        // the new one starts from the value drawn now, an interrupted move continues smoothly: at
        // 55 on the way from 40 to 70, a new target of 20 runs from 55 to 20.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(animatedValue, progress).apply {
            this.duration = duration
            addUpdateListener(ProgressAnimatorUpdater(this@KProgressBar))
            start()
        }
    }

    fun setProgressColor(@AttrRes color: Int) {
        // Clearing the shader is needed because onDraw leaves the last gradient on the paint, and
        // a shader would hide the solid colour.
        gradient = null
        progressPaint.shader = null
        progressPaint.color = ContextCompat.getColor(context, resolveAttrResourceId(color, context))
        invalidate()
    }

    /** The track's colour, a colour resource. */
    fun setProgressBackgroundColor(@ColorRes color: Int) {
        trackPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    /** The bar's thickness. */
    var progressWidth: Dp = 0.dp
        set(value) {
            field = value
            // The height is converted from dp to pixels and truncated, so 8 dp at density 2.75
            // gives 22 px, and 6 dp gives 16 px (from 16.5).
            minimumHeight = (value.value * resources.displayMetrics.density).toInt()
        }

    /** Round ends, or square ones. */
    var isRounded: Boolean = true

    fun setGradient(@AttrRes start: Int, @AttrRes end: Int) {
        // Only stores the colours; the shader itself is built in onDraw, where the filled width is
        // known.
        gradient = ContextCompat.getColor(context, resolveAttrResourceId(start, context)) to
            ContextCompat.getColor(context, resolveAttrResourceId(end, context))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height as the radius makes both ends semicircles.
        val radius = if (isRounded) height / 2f else 0f
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bounds, radius, radius, trackPaint)
        // For example, a width of 300 and a value of 40 give a right edge of 120. Values outside 0
        // to 100 are clamped, so 130 draws a full bar and a negative value draws none.
        bounds.right = width * animatedValue.coerceIn(0f, 100f) / 100f
        // The gradient is rebuilt on every draw to span only the filled part, so both end colours
        // show at any progress.
        gradient?.let { (start, end) ->
            progressPaint.shader = LinearGradient(0f, 0f, bounds.right, 0f, start, end, Shader.TileMode.CLAMP)
        }
        canvas.drawRoundRect(bounds, radius, radius, progressPaint)
    }
}
