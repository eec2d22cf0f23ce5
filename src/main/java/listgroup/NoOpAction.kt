/*
 * A shared lambda that does nothing, for () -> Unit callbacks that need no action.
 */
package listgroup

val NoOpAction = {}
