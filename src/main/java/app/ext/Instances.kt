/*
 * Exposes CloseLambda.getInstance() as an extension property on InstanceHolder; the getter has no
 * backing field, so it calls getInstance() again on every read.
 */
package app.ext

internal val InstanceHolder.defaultInstance: CloseLambda get() = CloseLambda.getInstance()
