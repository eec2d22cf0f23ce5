/*
 * Shows an information screen when the child lacks enough funds for a virtual card reorder, and
 * lets them go on to ask the parent for a top-up. State flows from the view model's LiveData into
 * ScreenContent, which draws Data as a simple information template and Loading as just the top
 * bar. One-off events from the same view model drive navigation once the view has been created.
 */
package eu.ralnovik.android.card.reorder.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import eu.ralnovik.android.R
import timber.log.Timber
import app.dialogs.BaseCoroutineFragment
import app.di2.observeEvents
import app.navigation2.SimpleInformationTemplate
import app.navigation2.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme2.AppTheme

class VelleVanVirtualNotEnoughTeenFragment() :
    BaseCoroutineFragment() {

    companion object {
        @JvmStatic
        @Composable
        fun ScreenContent(
            fragment: VelleVanVirtualNotEnoughTeenFragment,
            notEnoughChild: NotEnoughChildViewModel.NotEnoughChildState,
        ) {

            // Any state other than Data or Loading falls to the else branch and leaves the screen
            // empty.
            when (notEnoughChild) {
                is NotEnoughChildViewModel.NotEnoughChildState.Data -> {
                    SimpleInformationTemplate(model = notEnoughChild.uiModel)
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
                AppTheme(settings.getCurrentTheme(), false) {
                    // Loading is the initial value, so the first composition shows only the top
                    // bar until the LiveData emits its first state.
                    ScreenContent(this@VelleVanVirtualNotEnoughTeenFragment, viewModel.stateLiveData.observeAsState(NotEnoughChildViewModel.NotEnoughChildState.Loading).value)
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            // Kind 0 of app.card.ResultObserver (R8 merged it with other parts' screens): back pops,
            // continue opens the top-up request to the parent, prefilled with the reorder price
            when (event) {
                NotEnoughChildViewModel.NotEnoughChildAction.Back -> findNavController().popBackStack()
                is NotEnoughChildViewModel.NotEnoughChildAction.Continue -> try {
                    // The reason is turned into plain text with the fragment's context at this
                    // point, so the bundle carries only a string, a parent id and a price.
                    findNavController().navigate(R.id.graph_topup_request, bundleOf("EXTRA_PARENT_ID" to event.parentId,
                        "EXTRA_PRE_FILLED_AMOUNT" to event.price, "EXTRA_PRE_FILLED_REASON" to event.reason.getPlainText(requireContext())))
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
                else -> {}
            }
        }
    }


}
