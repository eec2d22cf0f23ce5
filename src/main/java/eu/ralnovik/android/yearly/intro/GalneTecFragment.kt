/*
 * Compose fragment for the yearly intro screen. It reads the isOnboarding flag from its arguments
 * and passes it to the Koin-provided IntroViewModel. It then draws from that model's state: a back
 * top bar while Idle or when a Loaded state has no model, and GalneTecScreen otherwise.
 */
package eu.ralnovik.android.yearly.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.navigation2.showBackTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme2.AppTheme
import galnetec.GalneTecScreen

class GalneTecFragment : BaseCoroutineFragment() {

    /**
     * Lazy, because arguments can only be read once the fragment has them; a missing key gives
     * false, while a missing bundle makes requireArguments throw.
     */
    private val isOnboarding by lazy { requireArguments().getBoolean("isOnboarding", false) }
    /**
     * parametersOf passes the flag on to the Koin definition that builds the view model.
     */
    private val viewModel: IntroViewModel by viewModel { parametersOf(isOnboarding) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // The view model's LiveData starts with no value, so Idle stands in until the
                    // first load completes.
                    val state by viewModel.state.observeAsState(IntroViewModel.IntroState.Idle)

                    // A local copy, because the delegated state property cannot be smart-cast to
                    // Loaded.
                    when (val stateSafe = state) {
                        IntroViewModel.IntroState.Idle -> showBackTopBar(::closeSelf)
                        is IntroViewModel.IntroState.Loaded -> stateSafe.uiModel?.let { GalneTecScreen(it) } ?: showBackTopBar(::closeSelf)
                    }
                }
            }
        }
    }
}
