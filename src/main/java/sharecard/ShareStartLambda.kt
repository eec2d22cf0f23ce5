/*
 * Starts the share flow: it marks the share button as loading, reads the selected background page
 * from the vpBg pager and asks the view model, in its viewModelScope, to load that background
 * image.
 */
package sharecard

import databinding.ActivityShareCustoBinding
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.sharecusto.loadBackgroundImage
import eu.ralnovik.android.sharecusto.ShareCardCustoActivity
import kotlinx.coroutines.launch

class ShareStartLambda(
    private val binding: ActivityShareCustoBinding,
    private val activity: ShareCardCustoActivity
) : () -> Unit {

    override fun invoke() {
        binding.btnShare.setLoading(true)

        val viewModel = activity.viewModel
        val selectedPosition = binding.vpBg.currentItem

        viewModel.viewModelScope.launch { viewModel.loadBackgroundImage(selectedPosition) }
    }
}
