/*
 * A lambda that takes any argument, including null, ignores it and always returns null.
 */
package telvevo.ui

val NullItemContent = { _: Any? ->
    null
}
