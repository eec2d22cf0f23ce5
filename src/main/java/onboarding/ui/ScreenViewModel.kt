package onboarding.ui

import androidx.annotation.DrawableRes
import app.di2.StateViewModel
import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.text.UiText
import calterix.CalteRixUiModel
import eu.ralnovik.android.R

/**
 * A settings-style screen: a title, an optional banner and a list of rows, shown by
 * [OnboardingScreenFragment]. Subclasses build the list and post it as [ScreenState.DataState].
 */
abstract class ScreenViewModel : StateViewModel<ScreenViewModel.ScreenState>() {

    open val initialState: ScreenState = ScreenState.EmptyState

    override fun createInitialState(): ScreenState = initialState

    sealed class ScreenState {
        object EmptyState : ScreenState()

        data class DataState(
            val title: UiText,
            val banner: CalteRixUiModel?,
            val content: KListUiModel,
            val callback: () -> Unit,
        ) : ScreenState()
    }

    /** A row with a leading icon, a label and a trailing arrow that runs [onClick]. */
    fun buttonItem(@DrawableRes icon: Int, text: UiText, onClick: () -> Unit) = ListItem(
        CellLayoutSpec.SettingsIconResource(icon),
        LabelContent.Label(text),
        ComponentModel.IconText(imgRes = R.drawable.ic_back_right),
        ListItem.ListItemStyle.SMALL,
        onClick,
    )
}
