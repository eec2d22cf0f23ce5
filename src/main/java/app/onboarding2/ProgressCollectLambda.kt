/*
 * Reads the shared mutable float at call time and emits it truncated to an int, 42.9 giving 42.
 */
package app.onboarding2

import app.progress.ProgressOwner
import kotlin.jvm.internal.Ref

private class ProgressCollectLambda(
    private val owner: ProgressOwner,
    private val progress: Ref.FloatRef,
) {

    suspend fun invoke() {
        val emitProgressArgument = this.progress.element.toInt()
        this.owner.emitProgress(emitProgressArgument)
    }
}
