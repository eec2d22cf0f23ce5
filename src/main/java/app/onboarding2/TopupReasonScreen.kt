/*
 * Draws the step as one full-size column on the secondary background, padded for the system bars.
 * The two texts sit at the top, the reason field is centered in the space left over, and the
 * continue and skip buttons sit at the bottom. The field is controlled: it shows text and reports
 * each change through onValueChange, so the caller must pass the new value back in for typing to
 * show.
 */
package app.onboarding2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.payment2.TextFieldWithClear
import app.theme2.colorsOld
import app.theme2.getTypography
import app.ui.text3.TextFactory.resourceTextNoArgs
import eu.ralnovik.android.R
import ui.button.KButtonColors
import ui.button.LegacyButton

/**
 * The onboarding top-up reason step: a title, a description, the reason field and two buttons,
 * one that submits the reason and one that skips the step.
 */
@Composable
fun TopupReasonScreen(
    title: String,
    description: String,
    text: String,
    onValueChange: (String) -> Unit,
    onValidate: () -> Unit,
    onSkip: () -> Unit,
) {
    // Modifier order matters: the background comes before the bar paddings, so it fills behind the
    // bars, while the 16 dp side padding applies inside the insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorsOld.backgroundSecondary1)
            .navigationBarsPadding()
            .statusBarsPadding()
            .padding(horizontal = 16.dp),
    ) {
        Text(text = title, style = getTypography().title1Bold, modifier = Modifier.padding(top = 24.dp))
        Text(text = description, style = getTypography().body, modifier = Modifier.padding(top = 8.dp))
        // The field takes the space left between the texts and the buttons, keeping them at the bottom.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            TextFieldWithClear(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                placeholder = stringResource(id = R.string.topup_reason_hint),
                onValueChange = onValueChange,
            )
        }
        // Continue stays enabled whatever the field holds; what an empty reason means is left to
        // onValidate.
        LegacyButton(
            title = resourceTextNoArgs(R.string.common_continue),
            modifier = Modifier.fillMaxWidth(),
            colors = KButtonColors.outlineColors(),
            onClick = onValidate,
        )
        // Both buttons use the outline colors; the vertical padding on skip also keeps it off the
        // bottom edge.
        LegacyButton(
            title = resourceTextNoArgs(R.string.onboarding_topup_reason_skip),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth(),
            colors = KButtonColors.outlineColors(),
            onClick = onSkip,
        )
    }
}
