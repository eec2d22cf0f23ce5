/*
 * Date listener that ignores every update, used as the default.
 */
package eu.ralnovik.android.designsystem

object NoOpDateListener : (Int, Int, Int, Boolean) -> Unit {
    override fun invoke(day: Int, month: Int, year: Int, complete: Boolean) {
        /* No-op */
    }
}
