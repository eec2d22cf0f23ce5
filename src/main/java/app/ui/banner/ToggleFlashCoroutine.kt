package app.ui.banner

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Toggles [useFlash]; when [flash] is 1, calls [onHideClick] 140 ms later.
 */
public class ToggleFlashCoroutine(
  private val flash: Int,
  private val onHideClick: () -> Unit,
  private val useFlash: MutableState<Boolean>,
) {
  /**
   * The flag is flipped before any delay, so the collapse starts at once.
   */
  public suspend operator fun invoke() {
    useFlash.value = !useFlash.value
    if (flash == 1) {
      // 140 ms is half the 280 ms fade, so onHideClick runs while the banner is still fading.
      delay(140L)
      onHideClick()
    }
  }
}
