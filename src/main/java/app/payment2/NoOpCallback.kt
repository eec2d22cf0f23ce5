/*
 * A callback that does nothing, with one shared instance in the companion.
 */
package app.payment2

class NoOpCallback : () -> Unit {
    override fun invoke(): Unit = Unit

    companion object {
        val instance = NoOpCallback()
    }
}
