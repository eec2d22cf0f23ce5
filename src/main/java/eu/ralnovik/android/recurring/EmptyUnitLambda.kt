/*
 * No-op callback, used where a listener is required but nothing should happen.
 */
package eu.ralnovik.android.recurring

internal object EmptyUnitLambda: () -> Unit {
    override fun invoke() {

    }
}
