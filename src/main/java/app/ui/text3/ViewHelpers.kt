/*
 * Small view and resource helpers: theme attribute lookup, a debounced click listener, dp and px
 * conversion from the system display density, and tinting of a Lottie animation. The extension
 * forms delegate to the top-level functions, and the JvmName annotations keep the Java names of
 * each pair apart.
 */
package app.ui.text3

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import view.throttle.DebouncedClickListener
import kotlin.math.roundToInt

/** The resource id (a colour, a drawable...) that the current theme gives the attribute. */
fun resolveAttrResourceId(@AttrRes attr: Int, context: Context): Int {
    // With resolveRefs true, references are followed to the final resource; when the theme lacks
    // the attribute, the result is the TypedValue's default resourceId, 0.
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

fun Context.resolveAttrResourceId(@AttrRes attr: Int): Int = resolveAttrResourceId(attr, this)

@JvmName("resolveAttrResourceIdOf")
fun @receiver:AttrRes Int.resolveAttrResourceId(context: Context): Int = resolveAttrResourceId(this, context)

/** Repeated clicks within a second run the listener once. */
fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) =
    setOnClickListener(DebouncedClickListener(onSafeClick))

/**
 * Uses the system density, not a context's, and rounds to the nearest pixel; for example, 10 dp at
 * density 2.75 is 27.5, which becomes 28 px.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = dpToPx(this)

/**
 * No rounding here, so 44 px at density 2.75 gives 16.0.dp.
 */
fun Int.pxToDp(): Dp = (this / Resources.getSystem().displayMetrics.density).dp

@JvmName("pxToDpValue")
fun pxToDp(px: Int): Float = px / Resources.getSystem().displayMetrics.density

/** Tints every layer of the animation with [color]. */
fun LottieAnimationView.applyColorFilter(@ColorInt color: Int) =
    addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) { PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
