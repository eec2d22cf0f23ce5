/*
 * Shows a bottom sheet that introduces top-ups for one child, drawn in Compose from the state of a
 * ChildSelectViewModel injected with the fragment's childId argument. The view model's state
 * LiveData drives rendering. A Data state becomes an information template with a title, a
 * subtitle, a back button, a continue button and an underlined link. A Loading state draws only a
 * navigation button. Clicks run the lambdas carried inside the Data state, so the view model
 * decides what each one does. While the view exists, events from the view model's event LiveData
 * are handed to a FragmentEventObserver.
 */
package app.childselect

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.navigation2.SimpleInformationTemplate
import app.navigation2.SimpleInformationTemplateUiModel
import app.theme2.AppTheme
import ui.button.KButtonUiModel
import app.ui.sections.ActionsUiModel
import app.ui.sections.DrawNavItem
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.ui.sections.KNavBarUiModel
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class TopUpIntroFragment : BaseBottomSheetFragment() {

    /**
     * The argument is read lazily on first access to the view model, so the fragment needs its
     * arguments set by then, or requireArguments throws; a missing "childId" key becomes an empty
     * string.
     */
    private val viewModel: ChildSelectViewModel by inject { parametersOf(requireArguments().getString("childId").orEmpty()) }

    /**
     * expanded and peekHeight are assigned before super.onCreateDialog runs, so both are already
     * set when the base class builds the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        expanded = true
        peekHeight = 0
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // Loading is shown until the LiveData emits; each new state it emits
                    // recomposes renderState with that state.
                    val state by viewModel.stateLiveData.observeAsState(initial = ChildSelectViewModel.ChildSelectState.Loading)
                    renderState(state)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed; the
        // events go to FragmentEventObserver.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ::handleEvent)
    }

    private fun handleEvent(event: Any) {
        // Each event gets a new FragmentEventObserver bound to this fragment, which handles that
        // event at once.
        FragmentEventObserver(this, 0).onChanged(event)
    }

    @Composable
    internal fun renderState(state: ChildSelectViewModel.ChildSelectState) {
        // Data shows the intro, Loading shows a lone navigation button, and any other state
        // renders nothing at all.
        when (state) {
            is ChildSelectViewModel.ChildSelectState.Data -> {
                showIntro(
                    childName = state.childName,
                    onBackClick = state.onBackClick,
                    onContinueClick = state.onContinueClick,
                    onOpenInfo = state.onOpenInfo,
                )
            }

            ChildSelectViewModel.ChildSelectState.Loading -> {
                ActionsUiModel.ActionButton(ActionsUiModel.ActionButton.ButtonSide.BOTTOM).DrawNavItem(ThemeColor.iconPrimary)
            }
            else -> {}
        }
    }

    @Composable
    private fun showIntro(
        childName: String,
        onBackClick: () -> Unit,
        onContinueClick: () -> Unit,
        onOpenInfo: () -> Unit
    ) {
        // The child's name fills both the title and the subtitle strings. The nav bar's start
        // button calls onBackClick, the only primary button, labelled with the common continue
        // string, calls onContinueClick, and the extra link text below calls onOpenInfo.
        SimpleInformationTemplate(
            SimpleInformationTemplateUiModel(
                isParent = true,
                miniImage = R.drawable.illustration_topup_intro,
                title = TextFactory.resourceTextWithArgs(R.string.topup_intro_title, childName),
                content = TextFactory.resourceTextWithArgs(R.string.topup_intro_subtitle, childName),
                navBarUiModel = KNavBarUiModel(
                    startItem = ActionsUiModel.ActionButton(
                        side = ActionsUiModel.ActionButton.ButtonSide.BOTTOM,
                        onClick = onBackClick
                    )
                ),
                firstButtonUiModel = KButtonUiModel(
                    label = TextFactory.resourceTextNoArgs(R.string.common_continue),
                    onClick = onContinueClick
                )
            ),
            Modifier.clip(AppTheme.shapes.bottomSheet),
            extraContent = {
                Text(
                    modifier = Modifier
                      .padding(
                          top = 12.dp,
                          bottom = 8.dp
                      )
                      .padding(horizontal = 32.dp)
                      .clickable { onOpenInfo() },
                    text = stringResource(R.string.topup_intro_virtual_card_cta),
                    color = AppTheme.colors.text.brand,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.link1,
                )
            }
        )
    }
}
