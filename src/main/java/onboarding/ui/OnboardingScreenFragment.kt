/*
 * Builds the fragment's view as one ComposeView that observes the subclass's view model. Once the
 * state carries data, it lays out a back arrow, a title and the state's list in one scrolling
 * column. A subclass only supplies viewModel, and the theme is read from
 * settings.getCurrentTheme() when the content is composed.
 */
package onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dialogs.BaseCoroutineFragment
import app.theme2.AppTheme
import app.theme2.colors
import app.theme2.typography
import app.ui.label.RenderUiModel
import eu.ralnovik.android.R

/**
 * Draws a [ScreenViewModel]'s screen: a back arrow that runs the state's callback, the title and
 * the list. Nothing is drawn before the first [ScreenViewModel.ScreenState.DataState].
 */
abstract class OnboardingScreenFragment : BaseCoroutineFragment() {

    abstract val viewModel: ScreenViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // observeAsState needs a starting value before the LiveData delivers one, so
                    // createInitialState() supplies it. With EmptyState nothing is drawn until a
                    // DataState arrives, and a later state that is not a DataState empties the
                    // screen again.
                    val state = viewModel.stateLiveData.observeAsState(viewModel.createInitialState()).value
                    if (state is ScreenViewModel.ScreenState.DataState) {
                        val context = LocalContext.current
                        // The scroll modifier comes before the padding, so the 16 dp padding lies
                        // inside the scrolled content and scrolls with it.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(colors.background.primary)
                                .verticalScroll(rememberScrollState())
                                .padding(16.dp)
                        ) {
                            // Only the 24 dp icon box takes taps, and a tap runs the callback of
                            // the state this composition read. The arrow has no content
                            // description.
                            Image(
                                painter = painterResource(R.drawable.ic_back_left),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp).clickable { state.callback() }
                            )
                            // The title is a UiText, turned into a string with the composition's
                            // context.
                            Text(
                                text = state.title.asString(context),
                                color = colors.text.primary,
                                style = typography.title,
                                modifier = Modifier.padding(vertical = 16.dp)
                            )
                            // The rows are drawn from state.content.
                            RenderUiModel(state.content)
                        }
                    }
                }
            }
        }
}
