/*
 * Declares an empty internal singleton that serves as the receiver for extension properties such
 * as defaultInstance.
 */
package app.ext

internal object InstanceHolder
