package app.image.target

import android.view.View

/**
 * A result callback that draws into a specific Android view.
 */
interface ViewTarget<T : View> : DrawableResultCallback
{
    /** The view that displays the drawables. */
    val view: T
}
