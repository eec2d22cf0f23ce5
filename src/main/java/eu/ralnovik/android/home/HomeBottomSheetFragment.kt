/*
 * Shows the home bottom sheet as Compose content driven by BottomSheetViewModel. The id from the
 * fragment arguments is passed to the Koin-created view model, state LiveData is rendered through
 * Content, and one-off events go to NavigationResultObserver. Create it with newInstance so the id
 * argument is set.
 */
package eu.ralnovik.android.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.applyOnShowListener
import app.home.NavigationResultObserver
import app.home.PromoCard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.di2.observeEvents

class HomeBottomSheetFragment : BaseBottomSheetFragment() {

    val viewModel: BottomSheetViewModel by viewModel {
        // A missing argument becomes an empty id, never null.
        parametersOf(arguments?.getString(BOTTOM_SHEET_ID).orEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent(
            content = {
                val state by viewModel.stateLiveData.observeAsState()

                state?.let {
                    Content(state = it)
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyOnShowListener()
        // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed even if the
        // fragment lives on.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, NavigationResultObserver(this))
    }

    companion object Factory {
        private const val BOTTOM_SHEET_ID = "BOTTOM_SHEET_ID"

        fun newInstance(id: String): HomeBottomSheetFragment = HomeBottomSheetFragment().apply {
            // Keeps any existing arguments Bundle, so other entries survive.
            arguments = (arguments ?: Bundle()).apply {
                putString(BOTTOM_SHEET_ID, id)
            }
        }
    }

    @Composable
    private fun Content(
        state: BottomSheetViewModel.State,
    ) = when (state.step) {
        is BottomSheetViewModel.Step.Screen -> PromoCard(state.step.model)
        // Loading draws nothing. Because when is exhaustive over the sealed Step, any new step
        // must be handled here.
        BottomSheetViewModel.Step.Loading -> Unit
    }
}
