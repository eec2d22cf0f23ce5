package app.image.target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * Receives the drawables for each stage of a load; every call comes on the main thread.
 */
interface DrawableResultCallback {
    /**
     * Called on error.
     *
     * @param error The error drawable to display. This may be null.
     */
    @MainThread
    fun onError(error: Drawable?)

    /**
     * Called when loading starts.
     *
     * @param placeholder The placeholder drawable to display. This may be null.
     */
    @MainThread
    fun onStart(placeholder: Drawable?)

    /**
     * Called on success.
     *
     * @param result The drawable to display.
     */
    @MainThread
    fun onSuccess(result: Drawable)
}
