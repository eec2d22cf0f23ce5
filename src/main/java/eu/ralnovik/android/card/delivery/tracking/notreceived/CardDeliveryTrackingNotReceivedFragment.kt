/*
 * Bottom sheet that reads a child ID and a card ID from its arguments. It resolves a
 * NotReceivedViewModel through Koin with those IDs as parameters and renders the view model's
 * state in Compose. One-shot events from the view model go to a NotReceivedObserver tied to the
 * view lifecycle.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.card.delivery.tracking.notreceived

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseBottomSheetFragment
import torlara.NotReceivedContent
import torlara.NotReceivedObserver
import app.theme2.AppTheme
import app.di2.observeEvents
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.parametersOf

class CardDeliveryTrackingNotReceivedFragment : BaseBottomSheetFragment() {
    /**
     * Missing arguments or keys fall back to empty strings, so the view model always receives two
     * non-null IDs.
     */
    private val childIdProvider =
        lazy {
            arguments?.getString("ARGS_CHILD_ID") ?: ""
        }

    private val cardIdProvider =
        lazy {
            arguments?.getString("ARGS_CARD_ID") ?: ""
        }

    /**
     * Initialised on first access without locking, which assumes a single thread. Scoping it to
     * this fragment's viewModelStore keeps one instance across configuration changes.
     */
    private val viewModel: NotReceivedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            vmClass = NotReceivedViewModel::class,
            viewModelStore = viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = {
                parametersOf(
                    childIdProvider.value,
                    cardIdProvider.value,
                )
            },
        )
    }

    @Composable
    fun Content(state: NotReceivedViewModel.NotReceivedState) {
        // Only Data renders content; Loading shows nothing.
        when (state) {
            is NotReceivedViewModel.NotReceivedState.Data -> {
                NotReceivedContent(uiModel = state.uiModel)
            }

            NotReceivedViewModel.NotReceivedState.Loading -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(
                    settings.getCurrentTheme(),
                ) {
                    // Loading is the initial value until the LiveData emits, so Content never
                    // receives null.
                    val state by viewModel.stateLiveData.observeAsState(
                        NotReceivedViewModel.NotReceivedState.Loading,
                    )
                    Content(state = state)
                }
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to viewLifecycleOwner stops event delivery once the fragment's view is
        // destroyed.
        viewModel.eventLiveData.observeEvents(
            lifecycleOwner = viewLifecycleOwner,
            observer = NotReceivedObserver(fragment = this),
        )
    }
}
