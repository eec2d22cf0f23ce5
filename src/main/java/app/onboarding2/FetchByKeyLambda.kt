package app.onboarding2

import kotlinx.coroutines.CoroutineScope as g0_2
import rq.CardStateInteractor

public class FetchByKeyLambda(private val owner: OnboardingFieldKinds, private val key: String) :
    suspend (g0_2) -> Any? {
    public override suspend fun invoke(receiver: g0_2): Any? {
        // Unchecked cast, which throws if the held value is not a CardStateInteractor.
        return (owner.cardStateInteractor.value as CardStateInteractor).fetch(key)
    }
}
