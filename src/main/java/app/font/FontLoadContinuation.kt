/*
 * Suspending wrapper that simply calls load on the given loader.
 */
package app.font

suspend fun FontLoadContinuation(loader: CloseLambda) {
    loader.load()
}
