/*
 * Suspending callable that ignores its receiver scope, fetches its key through the owner's card
 * state interactor and returns the result.
 */
package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import rq.CardStateInteractor

public class FetchByKeyLambda(private val owner: OnboardingFieldKinds, private val key: String) :
    suspend (CoroutineScope) -> Any? {
    public override suspend fun invoke(receiver: CoroutineScope): Any? {
        return (owner.cardStateInteractor.value as CardStateInteractor).fetch(key)
    }
}
