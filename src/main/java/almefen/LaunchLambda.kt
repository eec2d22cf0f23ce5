/*
 * Each call launches AlmeFenCoroutine, with the captured enabled flag, in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
package almefen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

public class LaunchLambda(
    private val viewModel: AlmeFenViewModel,
    private val enabled: Boolean,
) : Function0<Unit> {

    public override operator fun invoke() {
        viewModel.viewModelScope.launch(block = AlmeFenCoroutine(viewModel = viewModel, enabled = enabled))
    }
}
