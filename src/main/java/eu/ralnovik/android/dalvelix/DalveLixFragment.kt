/*
 * Renders the view model's state as a themed Compose screen and hands its one-shot events to a
 * DalveLixObserver. Only a Data state draws DalveLixScreen. A null or any other state leaves the
 * themed content empty. Events are observed from onViewCreated against the view lifecycle.
 */
package eu.ralnovik.android.dalvelix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.dalvelix.DalveLixObserver
import app.dalvelix.DalveLixScreen
import eu.ralnovik.android.dalvelix.DalveLixViewModel.DalveLixState
import app.feedback.FeedbackEventBus
import app.theme.ThemeUseCase
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme2.AppTheme

class DalveLixFragment : BaseCoroutineFragment() {

    val viewModel by viewModel<DalveLixViewModel>()
    val salaryDependency by inject<FeedbackEventBus>()
    private val service by inject<ThemeUseCase>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(service.getCurrentTheme()) {
                // Recomposes on every stateLiveData change. The safe cast below skips null, so
                // nothing is drawn until a Data state arrives.
                val state by viewModel.stateLiveData.observeAsState()

                (state as? DalveLixState.Data)?.let { dataState ->
                    DalveLixScreen(dataState.uiModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so delivery follows the view, which can be destroyed while
        // the fragment stays.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, DalveLixObserver(this, 0))
    }
}
