package app.cards

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.core.os.BundleCompat
import java.io.Serializable

/** A rectangle of this colour with corners of [radius] pixels. */
fun Int.toSolidDrawable(radius: Int): Drawable =
    GradientDrawable().apply {
        setColor(this@toSolidDrawable)
        cornerRadius = radius.toFloat()
    }

/** The value put under [key] (a Parcelable or Serializable), or null when absent or of another type. */
inline fun <reified T : Serializable> Bundle.getParcelableExtraVE(key: String): T? =
    BundleCompat.getSerializable(this, key, T::class.java)
