package eu.ralnovik.android.card.reorder.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.card.ResultObserver
import app.dialogs.BaseCoroutineFragment
import events.observeEvents
import app.navigation2.SimpleInformationTemplate
import navigation.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme2.AppTheme

/**
 * Teen-side counterpart; its view model takes no parameters, unlike the parent screen.
 */
class VelleVanVirtualNotEnoughTeenFragment() :
    BaseCoroutineFragment() {

    companion object {
        @JvmStatic
        @Composable
        fun ScreenContent(
            fragment: VelleVanVirtualNotEnoughTeenFragment,
            notEnoughChild: NotEnoughChildViewModel.NotEnoughChildState,
        ) {

            // Data renders the template; Loading shows only the top bar; other states draw
            // nothing.
            when (notEnoughChild) {
                is NotEnoughChildViewModel.NotEnoughChildState.Data -> {
                    SimpleInformationTemplate(uiModel = notEnoughChild.uiModel)
                }


                NotEnoughChildViewModel.NotEnoughChildState.Loading -> {
                    showTopBar()
                }

                else -> {}
            }

        }
    }

    private val viewModel: NotEnoughChildViewModel by viewModel()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The second AppTheme argument is false here, whereas the parent screen uses the
                // default.
                AppTheme(environmentModel.appearance, false) {
                    NotEnoughTeenComposableLambda(this@VelleVanVirtualNotEnoughTeenFragment, this)
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Results are handled by ResultObserver, bound to the view lifecycle so no events reach a
        // destroyed view.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ResultObserver(this))
    }


}
