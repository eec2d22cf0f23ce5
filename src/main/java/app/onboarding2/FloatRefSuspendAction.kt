package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.ScrollState
import kotlin.jvm.internal.Ref

class FloatRefSuspendAction(

    private val owner: ScrollState,

    private val amount: Ref.FloatRef

) : suspend (CoroutineScope) -> Unit {
    // Hands the captured amount, truncated to an int, to the owner.
    override suspend fun invoke(scope: CoroutineScope) {
        // toInt truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
        owner.scrollTo(amount.element.toInt())
    }
}
