/*
 * Acts only while the role fragment still has a binding: it then draws a random number from 0 to 2
 * inclusive and reads onboardingViewModel. With no binding it returns at once.
 */
package app.onboarding2

import kotlin.coroutines.Continuation
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope

class RandomDelayCoroutine(
    val fragment: RoleFragment,
    continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.binding != null) {
            IntRange(0, 2).random(Random.Default)
            fragment.onboardingViewModel
        }
    }
}
