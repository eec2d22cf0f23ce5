/*
 * Hosts the yearly plan recap screen as Compose content inside a fragment, themed with the current
 * app theme. It observes the view model's state LiveData and shows a centred loader until a Data
 * state arrives, then renders the recap from that state's UI model.
 */
package eu.ralnovik.android.yearly.recap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.theme2.AppTheme
import app.navigation2.CenteredLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import brirefen.BrireFenContent

class BrireFenFragment : BaseCoroutineFragment() {

    private val viewModel: BrireFenViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // Loading is the initial value, so the loader shows before the LiveData
                    // delivers its first state; each later emission recomposes this block.
                    val state by viewModel.stateLiveData.observeAsState(BrireFenViewModel.RecapState.Loading)
                    when (state) {
                        is BrireFenViewModel.RecapState.Data -> {
                            (state as? BrireFenViewModel.RecapState.Data)?.let {
                                BrireFenContent(uiModel = it.uiModel)
                            }
                        }
                        BrireFenViewModel.RecapState.Loading -> {
                            (state as? BrireFenViewModel.RecapState.Loading)?.let {
                                CenteredLoader()
                            }
                        }
                    }
                }
            }
        }
}
