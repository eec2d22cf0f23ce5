/*
 * Shows an information screen when a virtual card reorder can't go ahead on the parent's side,
 * using a view model created with the child id from the navigation arguments. The view is a
 * ComposeView themed with the current setting. Once the view exists, the view model's one-off
 * events go to a ParentCardEventObserver tied to the view lifecycle. ScreenContent maps a state to
 * UI: Data renders its ui model, Loading shows only the top bar, and other states draw nothing.
 */
package eu.ralnovik.android.card.reorder.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import app.card.VelleVanVirtualNotEnoughParentFragmentArgs
import app.card.ParentCardEventObserver
import app.dialogs.BaseCoroutineFragment
import app.di2.observeEvents
import app.navigation2.SimpleInformationTemplate
import app.navigation2.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.theme2.AppTheme

class VelleVanVirtualNotEnoughParentFragment() :
    BaseCoroutineFragment() {

    companion object {
        @JvmStatic
        @Composable
        fun ScreenContent(
            fragment: VelleVanVirtualNotEnoughParentFragment,
            stateNotEnoughParent: VelleVanVirtualViewModel.VelleVanVirtualState,
        ) {


            when (stateNotEnoughParent) {
                is VelleVanVirtualViewModel.VelleVanVirtualState.Data -> {
                    SimpleInformationTemplate(model = stateNotEnoughParent.uiModel)
                }


                VelleVanVirtualViewModel.VelleVanVirtualState.Loading -> {
                    showTopBar()
                }

                else -> {}
            }

        }
    }

    /**
     * The navArgs delegate is lazy, so the arguments are read only on first access, which here
     * happens when the view model below is first created.
     */
    private val args: VelleVanVirtualNotEnoughParentFragmentArgs by navArgs()

    val viewModel: VelleVanVirtualViewModel by viewModel {
        // The child id is handed to Koin as a parameter, so the view model is built for that
        // specific child.
        parametersOf(args.childId)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    ReorderVirtualNotEnoughParentContent(this@VelleVanVirtualNotEnoughParentFragment, this)
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, and a
        // recreated view registers a fresh observer instead of stacking one on the old lifecycle.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ParentCardEventObserver(this, 0))
    }


}
