/*
 * Wraps a no-argument action as a view click callback, ignoring the clicked view.
 */
package eu.ralnovik.android.designsystem

class ClickAdapter(private val action: () -> Unit) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) = action()
}
