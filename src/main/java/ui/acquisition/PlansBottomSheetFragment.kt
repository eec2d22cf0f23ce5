package ui.acquisition

import privalor.PrivaLorState
import privalor.PrivaLorViewModel
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseBottomSheetFragment
import app.di2.observeEvents
import app.theme2.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows the plans screen, drawn with Compose, inside a bottom sheet and closes the sheet when
 * FeedbackViewModel asks it to. The content follows PrivaLorViewModel's state, while closing is
 * driven by FeedbackViewModel's events, which are observed against the view lifecycle. The two
 * view models are created by Koin and scoped to this fragment.
 */
class PlansBottomSheetFragment : BaseBottomSheetFragment() {

    private val feedbackViewModel by viewModel<FeedbackViewModel>()

    /**
     * Built with a single null parameter.
     */
    private val plansViewModel by viewModel<PrivaLorViewModel> { parametersOf(null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = true
        // Both values are assigned before calling super, so they already hold when the dialog is
        // built.
        peekHeight = 0
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
        setContent {
            AppTheme(theme = settings.getCurrentTheme()) {
                // The loading state is shown until the first state arrives.
                val state by plansViewModel.stateLiveData.observeAsState(PrivaLorViewModel.ScreenState.LoadingState)
                PrivaLorState(state)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so events reach the fragment only while its view exists.
        feedbackViewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                FeedbackViewModel.ViewAction.Dismiss -> dismiss()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
