package app.image.request

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A request target that shows its drawable in a view, so a transition can read the view and the
 * drawable it currently shows.
 */
interface ImageRequestTarget {
    val view: View

    val drawable: Drawable?
}
