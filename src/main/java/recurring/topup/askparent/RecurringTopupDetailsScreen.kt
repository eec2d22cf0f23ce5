/*
 * Renders the recurring top-up details screen from a RecurringTopupDetailsUiModel. The screen
 * shows a nav bar with a back action and the title, a calendar icon beside the subtitle, and the
 * item list. When editing is allowed, modify and delete buttons are pinned to the bottom. The
 * composable keeps no state of its own and passes every user action to the caller's lambdas. When
 * a DeleteDialogUiModel is supplied, a confirmation dialog is drawn on top, and its buttons call
 * that model's onDelete and onCancel.
 */
package recurring.topup.askparent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.kdialog.KDialog
import app.theme2.getColorsOld
import app.theme2.getTypography
import app.ui.label.RenderUiModel
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.button.KButtonColors
import ui.button.KButtonSize
import ui.button.LegacyButton
import androidx.compose.foundation.layout.statusBarsPadding

/**
 * deleteDialog defaults to null, so a caller that omits it gets no dialog. onModify and onDelete
 * are handed straight to the buttons without wrapping.
 */
@Composable
fun Content(
    model: RecurringTopupDetailsUiModel,
    deleteDialog: DeleteDialogUiModel? = null,
    onModify: () -> Unit,
    onDelete: () -> Unit,
    onBack: () -> Unit,
) {
    // The current Context is used only to turn the subtitle UiText into a displayed string.
    val context = LocalContext.current

    // background is applied before statusBarsPadding, so the colour also fills the status bar area
    // while the content starts below it.
    Box(
        modifier = Modifier
                .fillMaxSize()
                .background(getColorsOld().backgroundPrimary1).statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The main column fills the whole Box. The bottom button column is drawn after it, so the
        // buttons overlap its lower part.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The nav bar's start button calls onBack, and its middle item shows model.title.
            DrawUiModel(
                KNavBarUiModel(
                    startItem = ActionsUiModel.ActionButton(onClick = { onBack() }),
                    middleItem = CollapsibleTitle.Title(model.title),
                    tint = ThemeColor.iconPrimary
                )
            )

            Row (
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative: contentDescription is null, so accessibility services
                // skip it. It is tinted with the primary icon colour.
                Image(
                    painter = painterResource(R.drawable.ic_calendar_v2),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = getColorsOld().iconPrimary),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp)
                )
                Text(
                    text = model.subtitle.asString(context),
                    style = getTypography().body,
                    color = getColorsOld().textPrimary,
                )
            }
            // The item list is inset 32dp from the top and from both sides.
            RenderUiModel(
                uiModel = model.items,
                modifier = Modifier
                    .padding(top = 32.dp)
                    .padding(horizontal = 32.dp)

            )
        }
        // When canEdit is false, both buttons are left out of the layout entirely, not merely
        // disabled.
        if (model.canEdit) {
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The enabled and loading states come only from the model. A click reaches
                // onModify only while isModifyEnable is true.
                LegacyButton(
                    title = TextFactory.resourceTextNoArgs(R.string.common_modify),
                    size = KButtonSize.smallSize(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp, vertical = 16.dp),
                    enabled = model.isModifyEnable,
                    isLoading = model.isModifyLoading,
                    onClick = onModify
                )
                // The delete button uses secondary colours and only reports the tap. The
                // confirmation dialog appears only once the caller passes a non-null deleteDialog.
                LegacyButton(
                    title = TextFactory.resourceTextNoArgs(R.string.common_delete),
                    size = KButtonSize.smallSize(),
                    colors = KButtonColors.secondaryColors(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp)
                        .padding(horizontal = 32.dp),
                    enabled = model.isDeleteEnable,
                    isLoading = model.isDeleteLoading,
                    onClick = onDelete
                )
            }
        }
    }

    // The dialog is emitted after the Box, outside it, and shows only while deleteDialog is
    // non-null.
    if (deleteDialog != null) {
        // Delete sits in the negative slot and Cancel in the positive slot. Dismissing the dialog
        // by other means also calls onCancel, so it behaves like pressing Cancel.
        KDialog(
            title = deleteDialog.title,
            null,
            onDismissRequest = { deleteDialog.onCancel() },
            negativeButton = {
                LegacyButton(
                    title = TextFactory.resourceTextNoArgs(R.string.common_delete),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .width(120.dp),
                    colors = KButtonColors.secondaryColors(),
                    onClick = deleteDialog.onDelete,
                )
            },
            positiveButton = {
                LegacyButton(
                    title = TextFactory.resourceTextNoArgs(R.string.common_cancel),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .width(120.dp),
                    colors = KButtonColors.disabledColors(),
                    onClick = deleteDialog.onCancel
                )
            }
        )
    }
}
