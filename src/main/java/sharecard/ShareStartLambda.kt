package sharecard

import app.binding.MainTabsBinding
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.sharecusto.LoadBackgroundImageCoroutine
import eu.ralnovik.android.sharecusto.ShareCardCustoActivity
import kotlinx.coroutines.launch

class ShareStartLambda(
    private val binding: MainTabsBinding,
    private val activity: ShareCardCustoActivity
) : () -> Unit {

    override fun invoke() {
        // The loading state stays on until ShareBitmapTarget turns it off.
        binding.continueButton.setLoading(true)

        val viewModel = activity.viewModel
        // The background is taken from the page shown when the button is pressed.
        val selectedPosition = binding.viewPager.currentItem

        viewModel.viewModelScope.launch(
            block = LoadBackgroundImageCoroutine(viewModel, selectedPosition, null)
        )
    }
}
