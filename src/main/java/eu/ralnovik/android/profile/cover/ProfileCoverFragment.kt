/*
 * Shows the cover screen in Compose, driven by a Koin-resolved CoverViewModel. The view model's
 * state LiveData is rendered through CoverContent, and its event LiveData is watched for back
 * clicks, which pop the navigation back stack. Until the first state arrives, a Loading
 * placeholder is shown whose back action goes through handleCoverEvent to the same pop.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.profile.cover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.di2.observeEvents
import app.theme2.AppTheme
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ProfileCoverFragment : BaseCoroutineFragment() {

    /**
     * Resolved on first access against this fragment's viewModelStore, so it is shared across
     * recreations that keep that store. NONE adds no locking, so it must be touched from one
     * thread only.
     */
    private val viewModel: CoverViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            CoverViewModel::class,
            viewModelStore, null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(theme = settings.getCurrentTheme()) {
                    val uiState = viewModel.stateLiveData.observeAsState(CoverViewModel.CoverUiState.Loading {
                        handleCoverEvent(CoverViewModel.CoverEvent.BackClick)
                    }).value
                    uiState?.let { CoverContent(uiState) }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner so that the subscription ends with the view rather than
        // with the fragment.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                CoverViewModel.CoverEvent.BackClick -> NavHostFragment.findNavController(this).popBackStack()
            }
        }
    }

    private fun handleCoverEvent(event: CoverViewModel.CoverEvent) {
        when (event) {
            CoverViewModel.CoverEvent.BackClick -> NavHostFragment.findNavController(this).popBackStack()
        }
    }
}
