/*
 * Shows a full-screen loading indicator while PostOffboardingViewModel works out the account's
 * closure status, then hands that view model's one-shot events to a LoadingStateObserver built
 * around this fragment. The screen has no state of its own to render. All of its output comes from
 * those events.
 */
package eu.ralnovik.android.offboarding.postoffboarding.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.di2.observeEvents
import offboarding2.LoadingComposables
import offboarding2.LoadingStateObserver
import app.theme2.AppTheme

class PostOffboardingLoadingFragment : BaseCoroutineFragment() {
    private val viewModel: PostOffboardingViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code rather than inflated from a layout. It holds one full-size Box
        // that centres the shared loading composable, wrapped in the app theme chosen by the
        // current theme setting.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        LoadingComposables.loadingContent()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again if the view is recreated.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, LoadingStateObserver(this))
    }
}
