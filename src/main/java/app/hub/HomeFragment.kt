/*
 * Hosts the hub screen in a fragment whose view is a ComposeView, themed from the current
 * settings. On every resume it notifies the view model and asks the home flow controller to
 * refresh. View model events are observed for as long as the fragment's view exists.
 */
package app.hub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import eu.ralnovik.android.home.HomeFlowController
import app.dialogs.BaseCoroutineFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.di2.observeEvents
import app.theme2.AppTheme

class HomeFragment : BaseCoroutineFragment() {
    internal val viewModel by viewModel<HubViewModel>()
    internal val homeFlowController by inject<HomeFlowController>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme(), false) {
                    HubContentLambda(this@HomeFragment)()
                }
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResume()

        // Runs in the fragment's lifecycle scope, so the refresh is cancelled if the fragment is
        // destroyed, and a new one starts on every resume.
        lifecycleScope.launch { homeFlowController.refresh(true) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so observation ends when the view is destroyed and observers
        // do not pile up when the view is recreated.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, HubStateObserver(this))
    }
}
