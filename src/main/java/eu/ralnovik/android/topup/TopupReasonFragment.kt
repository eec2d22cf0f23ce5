/*
 * Hosts the top-up reason step in Compose on top of a fragment backed by TopupViewModel. The view
 * applies the theme from settings and draws its content through ReasonContentLambda with this
 * fragment. The value-change, back and validate handlers are built from the fragment too. An
 * OpenRecap effect from the view model moves navigation to the recap screen.
 */
package eu.ralnovik.android.topup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.di2.observeEvents
import app.theme2.AppTheme
import androidx.navigation.fragment.findNavController
import eu.ralnovik.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import topup2.TopupReasonScreen

class TopupReasonFragment : BaseCoroutineFragment() {
    val viewModel by viewModel<TopupViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(settings.getCurrentTheme()) { ReasonContentLambda(this@TopupReasonFragment) }
        }
    }

    @Composable
    fun ReasonContent(state: TopupViewModel.State) {
        // Only the Screen step draws anything. Any other step leaves this composable empty.
        when (val step = state.step) {
            is TopupViewModel.TopupStep.Screen -> {
                TopupReasonScreen(
                    step.model,
                    onValueChange = ReasonChangedHandler(this),
                    onBackClicked = NavigateBackAction(this),
                    onValidate = SubmitReasonAction(this),
                )
            }
        }
    }

    /**
     * The event observer is bound to viewLifecycleOwner, so the subscription follows this view's
     * lifecycle rather than the fragment's.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Once the reason is saved, the recap follows.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                is TopupViewModel.TopupEffect.OpenRecap -> findNavController().navigate(R.id.topupRecapFragment)
            }
        }
    }
}
