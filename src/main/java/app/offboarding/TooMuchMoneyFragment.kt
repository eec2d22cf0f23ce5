package app.offboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseBottomSheetFragment
import app.offboarding.OffboardingViewModel.ViewState.Data
import app.offboarding.OffboardingViewModel.ViewState.Loading
import app.theme2.AppTheme
import org.koin.android.ext.android.inject

class TooMuchMoneyFragment : BaseBottomSheetFragment() {

    private val viewModel: OffboardingViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The sheet is drawn in Compose and themed with the color scheme from themeSettings.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // Loading is shown until the LiveData first emits. In Loading, or in any state
                    // other than Data, nothing is drawn, so the sheet stays blank.
                    val viewState by viewModel.stateLiveData.observeAsState(initial = Loading)
                    (viewState as? Data)?.let {
                        TooMuchMoneyContent(model = it.uiModel)
                    }
                }
            }
        }
    }
}
