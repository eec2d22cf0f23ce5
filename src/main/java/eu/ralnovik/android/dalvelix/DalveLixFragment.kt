package eu.ralnovik.android.dalvelix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import domicilesalaryui.DalveLixEventHandler
import domicilesalaryui.DalveLixScreen
import eu.ralnovik.android.dalvelix.DalveLixViewModel.DalveLixState
import app.feedback.FeedbackEventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme2.AppTheme

class DalveLixFragment : BaseCoroutineFragment() {

    private val viewModel by viewModel<DalveLixViewModel>()
    private val salaryDependency by inject<FeedbackEventBus>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(service.isDarkMode()) {
                val state by viewModel.stateLiveData.observeAsState()

                (state as? DalveLixState.Data)?.let { dataState ->
                    DalveLixScreen(dataState.uiModel)
                }
            }
        }
    }

    /**
     * Events are observed with the view lifecycle owner so the handler stops receiving them once
     * the view is destroyed and does not attach twice after recreation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventLiveData.observeEvents(
            viewLifecycleOwner,
            DalveLixEventHandler(this)
        )
    }
}
