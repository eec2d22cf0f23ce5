package app.progress

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import privalor.PrivaLorState
import privalor.PrivaLorViewModel
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.address.OnboardingFlowViewModel
import app.dialogs.BaseCoroutineFragment
import app.di2.Flow
import app.di2.observeEvents
import app.theme2.AppTheme
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProgressFragment : BaseCoroutineFragment() {

    private val progressPercent by lazy {
        // A missing bundle or key yields 0f, and that value is what the acquisition-source view
        // model is created with.
        arguments?.getFloat("ARGS_PROGRESS_PERCENT") ?: 0f
    }
    private val flow: Flow? by lazy {
        // The typed getParcelable overload is only available from API 33 on.
        if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("ARGS_FLOW", Flow::class.java)
        } else {
            arguments?.getParcelable("ARGS_FLOW")
        }
    }
    private val navigationViewModel: NavigationFlowViewModel by viewModel()
    /**
     * Lazy so the arguments are only read once Koin first creates the view model, after the
     * fragment is attached.
     */
    private val progressViewModel: PrivaLorViewModel by viewModel { parametersOf(progressPercent) }
    /**
     * Scoped to the activity, so flow changes reach the router shared across the onboarding
     * screens.
     */
    private val routerViewModel: OnboardingFlowViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fl = ComposeView(requireContext())
        fl.setContent {
            AppTheme(settings.getCurrentTheme()) {
                val tp by progressViewModel.stateLiveData
                    .observeAsState(PrivaLorViewModel.ScreenState.LoadingState)
                PrivaLorState(tp)
            }
        }
        return fl
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigationViewModel.uiEvents().observeEvents(viewLifecycleOwner) {
            if (it is NavigationFlowViewModel.NavigationEvent) {
                when (it) {
                    NavigationFlowViewModel.NavigationEvent.Back -> {
                        // Without a flow argument or a flow id, Back does nothing here.
                        flow?.id?.also { id ->
                            routerViewModel.emitFlowId(id)
                        }
                    }
                    NavigationFlowViewModel.NavigationEvent.Continue -> {
                        // The false argument is passed on every Continue, and nothing happens when
                        // no flow was given.
                        flow?.also { routerViewModel.validateFlow(it, false) }
                    }
                }
            }
        }
    }
}
