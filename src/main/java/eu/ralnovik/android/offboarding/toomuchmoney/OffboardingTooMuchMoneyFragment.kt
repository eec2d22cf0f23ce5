package eu.ralnovik.android.offboarding.toomuchmoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import composestate.collectStateWithInitial
import observers.FragmentEventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme2.AppTheme
import app.offboarding.toomuchmoney.OffboardingTooMuchMoneyScreen
import viewmodel.observeEvents

class OffboardingTooMuchMoneyFragment : BaseCoroutineFragment() {

    private val viewModel: OffboardingTooMuchMoneyViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Until the first emission the screen is treated as Loading, which draws nothing.
            val state = collectStateWithInitial(
                viewModel.dataState,
                OffboardingTooMuchMoneyViewModel.ViewState.Loading,
            )
            AppTheme(themeProvider().currentTheme()) {
                when (state.value) {
                    is OffboardingTooMuchMoneyViewModel.ViewState.Loading -> Unit
                    is OffboardingTooMuchMoneyViewModel.ViewState.Data -> {
                        (state.value as? OffboardingTooMuchMoneyViewModel.ViewState.Data)?.uiModel?.let {
                            OffboardingTooMuchMoneyScreen(it)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are observed against the view lifecycle so they stop when the view is destroyed
        // and restart with a recreated view.
        viewModel.eventLiveData.observeEvents(
            viewLifecycleOwner,
            FragmentEventObserver(this, 1),
        )
    }
}
