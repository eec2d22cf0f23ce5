/*
 * Shows a Compose bottom sheet for a view model built from a child id taken from the fragment
 * arguments, and closes itself on that view model's close event. onCreateView returns a
 * ComposeView that observes the state LiveData and draws content only for the Data state.
 * onViewCreated subscribes to the event LiveData for the life of the view. Closing depends on the
 * event stream, not on anything drawn.
 */
package almefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.applyOnShowListener
import app.di2.observeEvents
import app.theme2.AppTheme
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import ui.button.KButtonSize.KButtonSizeDefaults
import ui.button.KButtonThemeColors.KButtonThemeColorsPresets
import ui.button.UiModelButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class AlmeFenFragment : BaseBottomSheetFragment() {
    /**
     * Koin resolves the view model on first access and passes childId as its injection parameter.
     * That first access happens during composition or in onViewCreated, after the arguments are
     * attached.
     */
    private val viewModel: ModirumDisableViewModel by viewModel {
        parametersOf(childId)
    }

    /**
     * Lazy, so the arguments are read once. It is null when there are no arguments or the key is
     * absent, and that null is what the view model receives.
     */
    private val childId: String? by lazy { arguments?.getString(ARGS_CHILD_ID) }

    @Composable
    private fun Content(content: ModirumDisableViewModel.ViewState.Data) {
        val context = LocalContext.current
        // Clip comes before background so the fill follows the shape. Only the top corners take
        // the theme's bottom-sheet radius, and the bottom corners are zero so the sheet sits flush
        // at the bottom. Padding comes last, so it insets the children inside the coloured area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(topStart = shapes.bottomSheet.topStart, topEnd = shapes.bottomSheet.topEnd, bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp)))
                .background(color = colors.background.primary)
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is decorative, and a null contentDescription keeps it out of
            // accessibility.
            Image(
                modifier = Modifier.size(56.dp),
                painter = painterResource(eu.ralnovik.android.backend.R.drawable.app_shape_circle_gradient),
                contentDescription = null
            )
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = content.title.toAnnotatedString(context),
                color = colors.text.primary,
                style = typography.title,
                textAlign = TextAlign.Center
            )
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = content.description.toAnnotatedString(context),
                color = colors.text.secondary,
                style = typography.body,
                textAlign = TextAlign.Center
            )
            // The text colours step down from primary to secondary to tertiary, marking title,
            // description and caption as less and less prominent.
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = content.caption.toAnnotatedString(context),
                color = colors.text.tertiary,
                style = typography.body,
                textAlign = TextAlign.Center
            )
            UiModelButton(
                modifier = Modifier.padding(top = 24.dp),
                uiModel = content.button1Model,
                size = KButtonSizeDefaults.smallSize()
            )
            // Both buttons are small. Only the second overrides the default colours with the
            // quinary preset.
            UiModelButton(
                modifier = Modifier.padding(top = 16.dp),
                uiModel = content.button2Model,
                themeColors = KButtonThemeColorsPresets.quinaryPreset(),
                size = KButtonSizeDefaults.smallSize()
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The theme is taken from settings when the content is composed.
                AppTheme(settings.getCurrentTheme()) {
                    // Loading is the initial value, so before the LiveData emits, the sheet
                    // composes nothing. Each later emission recomposes.
                    val content = viewModel.stateLiveData.observeAsState(ModirumDisableViewModel.ViewState.Loading)
                    // Any state other than Data, Loading included, draws nothing.
                    when (val it = content.value) {
                        is ModirumDisableViewModel.ViewState.Data -> Content(it)
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyOnShowListener()
        // Tied to viewLifecycleOwner, so the observer stops with the view. Events other than Close
        // are ignored.
        viewModel.eventLiveData.observeEvents(
            lifecycleOwner = viewLifecycleOwner,
            observer = Observer {
                when {
                    it is ModirumDisableViewModel.Event.Close -> dismiss()
                }
            }
        )
    }

    private companion object {
        /**
         * The argument key under which childId is read.
         */
        internal const val ARGS_CHILD_ID = "ARGS_CHILD_ID"
    }
}
