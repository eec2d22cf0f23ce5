/*
 * Renders the recurring top-up intro as Compose content inside a fragment. It uses two LiveData
 * streams from one view model: state, read during composition, and one-off events, subscribed once
 * the view exists. The view model is resolved lazily on first access, so its child-id parameter is
 * read from the arguments at that moment.
 */
package eu.ralnovik.android.recurring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.di2.observeEvents
import app.theme.ThemeUseCase
import org.koin.android.ext.android.get
import recurring.topup.askparent.RecurringTopupIntroObserver
import intro.RecurringTopupIntroLoading
import intro.RecurringTopupIntroScreen
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.theme2.AppTheme

/**
 * Shows the recurring top-up intro for one child, rendering the view model's state in Compose and
 * forwarding its one-off events to RecurringTopupIntroObserver.
 */
class RecurringTopupIntroFragment : BaseCoroutineFragment() {

    /**
     * Koin supplies the view model with the child id from the fragment arguments; a missing bundle
     * or key becomes an empty string, so the parameter is never null.
     */
    val viewModel: RecurringTopupIntroViewModel by inject {
        parametersOf(arguments?.getString("EXTRA_CHILD_ID").orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The ThemeUseCase is fetched from Koin each time this lambda composes, and its
                // current theme wraps the whole screen.
                AppTheme(get<ThemeUseCase>().getCurrentTheme()) {
                    val state = viewModel.stateLiveData.observeAsState().value
                    // observeAsState yields null until the LiveData holds a value, so nothing is
                    // drawn before the first state arrives.
                    if (state != null) {
                        renderState(state)
                    }
                }
            }
        }
    }

    @Composable
    fun renderState(state: RecurringTopupIntroViewModel.UiState) {
        when (state) {
            is RecurringTopupIntroViewModel.UiState.Data ->
                RecurringTopupIntroScreen(state.model)

            // States other than Data and Loading render nothing.
            RecurringTopupIntroViewModel.UiState.Loading -> RecurringTopupIntroLoading()
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are bound to viewLifecycleOwner rather than to the fragment, so the subscription
        // follows the view's lifecycle and not the longer fragment lifecycle.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, RecurringTopupIntroObserver(this))
    }
}
