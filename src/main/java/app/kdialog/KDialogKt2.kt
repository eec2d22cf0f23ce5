/*
 * Builds a themed modal dialog: KDialog opens a Compose Dialog and fills it with KDialogContent, a
 * rounded, padded column with an optional title, an optional description and an optional button
 * row. Each section is left out when its argument is null, and the gap above a section comes from
 * that section's own top padding.
 */
package app.kdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.theme2.getColorsOld
import app.theme2.getShapes
import app.theme2.getTypography
import androidx.compose.material3.Text
import app.ui.text.UiText

/**
 * Back press or an outside tap calls onDismissRequest, but the button slots are not wired to it,
 * so they must close the dialog through their own lambdas.
 */
@Composable
fun KDialog(
    title: UiText? = null,
    description: UiText? = null,
    negativeButton: @Composable (() -> Unit)? = null,
    positiveButton: @Composable (() -> Unit)? = null,
    onDismissRequest: () -> Unit,
) = Dialog(
    onDismissRequest = onDismissRequest,
) {
    KDialogContent(
        title,
        description,
        negativeButton,
        positiveButton,
    )
}

@Composable
fun KDialogContent(
    title: UiText? = null,
    description: UiText? = null,
    negativeButton: @Composable (() -> Unit)? = null,
    positiveButton: @Composable (() -> Unit)? = null,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .clip(getShapes().large)
        .background(getColorsOld().backgroundPrimary1)
        .padding(horizontal = 24.dp, vertical = 32.dp),
) {
    // With no title, the description keeps its 16.dp top padding, so the column starts with that
    // gap.
    if (title != null) {
        Text(
            text = title.getPlainText(LocalContext.current),
            color = getColorsOld().textPrimary,
            style = getTypography().title2ExtraBold,
        )
    }

    if (description != null) {
        Text(
            text = description.getPlainText(LocalContext.current),
            modifier = Modifier
                .padding(
                    top = 16.dp
                ),
            color = getColorsOld().textSecondary1,
            style = getTypography().body2SemiBold,
        )
    }

    // The row and its 24.dp gap appear only when at least one button is given.
    if (negativeButton != null || positiveButton != null) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            horizontalArrangement = Arrangement.End,
        ) {
            // Positive is emitted first, so in left-to-right layouts it sits to the left of
            // negative, with both pushed to the end.
            positiveButton?.invoke()
            negativeButton?.invoke()
        }
    }
}
