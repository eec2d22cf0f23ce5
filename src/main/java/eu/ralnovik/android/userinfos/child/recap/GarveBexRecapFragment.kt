/*
 * Shows a recap of one child's details as a Compose screen. The fragment builds a ComposeView and
 * observes the view model's state LiveData. It renders the recap content once a Data state
 * arrives. The child id comes from the fragment arguments and is passed to the view model when
 * Koin creates it.
 */
package eu.ralnovik.android.userinfos.child.recap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.garvebex.recap.GarveBexRecapContent
import app.theme2.AppTheme
import app.navigation2.showTopBar

class GarveBexRecapFragment : BaseCoroutineFragment() {

    /**
     * Lazy, so the arguments are read on first use rather than when the fragment is constructed.
     */
    private val childId by lazy { arguments?.getString("") ?: "" }

    /**
     * parametersOf hands childId to the view model constructor, so creating the view model is also
     * what first reads the arguments.
     */
    private val viewModel by viewModel<GarveBexRecapViewModel> { parametersOf(childId) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        view.setContent {
            AppTheme(settings.getCurrentTheme()) {
                // Loading is the value used until the LiveData emits, so the first frame has a
                // state to render.
                val state by viewModel.stateLiveData.observeAsState(GarveBexRecapViewModel.GarveBexRecapState.Loading)
                ScreenContent(state)
            }
        }
        return view
    }

    @Composable
    fun ScreenContent(state: GarveBexRecapViewModel.GarveBexRecapState) {
        when (state) {
            is GarveBexRecapViewModel.GarveBexRecapState.Data -> {
                GarveBexRecapContent(state.uiModel)
            }
            GarveBexRecapViewModel.GarveBexRecapState.Loading -> {
                showTopBar()
            }
        }
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
