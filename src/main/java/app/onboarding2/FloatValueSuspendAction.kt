/*
 * A suspend function object that scrolls the ScrollState to the shared progress value.
 */
package app.onboarding2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.ScrollState

class FloatValueSuspendAction(
  private val it: ScrollState,
  private val progress: Ref.FloatRef
):  suspend (CoroutineScope) -> Unit  {
  override suspend fun invoke(scope: CoroutineScope) {
    // The value is read when the call runs and truncated to an Int, so 12.7 becomes 12.
    it.scrollTo(progress.element.toInt())
  }
}
