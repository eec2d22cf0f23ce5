/*
 * Shows a full-height bottom sheet whose content is drawn with Compose from the view model's
 * state, and whose navigation events go to a FragmentResultObserver. Style and sheet sizing are
 * set while the dialog is created. onCreateView observes stateLiveData and renders it, drawing
 * nothing while loading and the information template once data exists. onViewCreated ties the view
 * model's events to the view lifecycle.
 */
package eu.ralnovik.android.redirection.tifo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseBottomSheetFragment
import eu.ralnovik.android.R
import app.navigation.observers.FragmentResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation2.SimpleInformationTemplate
import app.theme2.AppTheme
import app.di2.observeEvents

internal class TifoRedirectionFragment : BaseBottomSheetFragment() {

    /**
     * Resolved lazily through Koin on first access, so the view model is only created once
     * onCreateView or onViewCreated touches it.
     */
    private val viewModel: TifoRedirectionViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Assigned before super.onCreateDialog so both values are already set when the base class
        // builds the dialog; a zero peek height leaves no collapsed step.
        expanded = true
        peekHeight = 0
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =

        // Render composable UI with its Theme
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // Loading is the initial value, so compositions before the LiveData emits
                    // render nothing rather than failing.
                    val state by viewModel.stateLiveData.observeAsState(TifoRedirectionViewModel.State.Loading)
                    renderContent(state)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view lifecycle, not the fragment's own, so events stop being handled once the
        // view is destroyed; kind is passed as 1.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, FragmentResultObserver(fragment = this, kind = 1))
    }

    @Composable
    private fun renderContent(state: TifoRedirectionViewModel.State) {

        // Filter and get only model loaded data or, just render nothing
        with(state) {
            // Loading ends the composition here with no UI.
            if (this == TifoRedirectionViewModel.State.Loading) return
            // Data is the only other state, and its model fills the template clipped to the
            // bottom-sheet shape.
            if (this is TifoRedirectionViewModel.State.Data) {
                SimpleInformationTemplate(
                    model,
                    Modifier.clip(AppTheme.shapes.bottomSheet)
                )
            }
        }
    }
}
