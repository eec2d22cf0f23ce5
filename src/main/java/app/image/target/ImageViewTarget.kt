/*
 * Shows image request results in an ImageView and runs an Animatable drawable only while the
 * observed lifecycle is started. All three result callbacks go through replaceDrawable, which
 * stops the old animation, swaps the drawable, and then starts or stops the new one to match
 * isStarted. The lifecycle callbacks flip isStarted and apply it to whatever drawable is shown. It
 * must be added as a lifecycle observer, or animations never start.
 */
package app.image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image.request.ImageRequestTarget

class ImageViewTarget(
    override val view: ImageView,
) : ViewTarget<ImageView>, ImageRequestTarget, DefaultLifecycleObserver
{
    // Starts false, so an animated drawable set before onStart arrives stays stopped.
    var isStarted = false


    // Reads the view's drawable on each access, so it also reflects drawables set on the view
    // directly.
    override val drawable: Drawable? get() = view.drawable

    // Starts or stops the current animation to match the lifecycle state.
    fun updateAnimation() {
        // A null or non-animated drawable makes this a no-op.
        val animatable = drawable as? Animatable ?: return
        if (isStarted) {
            animatable.start()
        }
        else {
            animatable.stop()
        }
    }

    fun replaceDrawable(drawable: Drawable?) {
        // Stop the old animation before the drawable is replaced.
        (this.drawable as? Animatable)?.stop()

        view.setImageDrawable(drawable)
        // Runs after the swap so the new drawable picks up the current lifecycle state.
        updateAnimation()
    }


    // Two targets wrapping the same ImageView are equal; hashCode is derived from the view to stay
    // consistent with this.
    override fun equals(other: Any?): Boolean = this === other || (other is ImageViewTarget && view == other.view)

    override fun hashCode(): Int = view.hashCode()


    // A null placeholder or error drawable clears the image, because setImageDrawable(null)
    // empties the view.
    override fun onError(drawable: Drawable?) = replaceDrawable(drawable)
    override fun onStart(drawable: Drawable?) = replaceDrawable(drawable)
    override fun onSuccess(drawable: Drawable) = replaceDrawable(drawable)

    // This lifecycle overload differs from the result callback onStart(Drawable?) only by
    // parameter type.
    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }
    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }
}
