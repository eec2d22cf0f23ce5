/*
 * Lays out a Compose screen from an OffboardingTooMuchMoneyUiModel: a back-only navigation bar on
 * top, a centred illustration with title and subtitle in the body, and the two action buttons from
 * TooMuchMoneyContent pinned in the bottom bar. All text and callbacks come from the model, so the
 * screen holds no state of its own.
 */
package app.offboarding.toomuchmoney

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.background.Background
import app.background.BackgroundBox
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.sections.ActionsUiModel
import app.theme2.colorsOld
import app.theme2.typography
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.layout.ContentScale

@Composable
fun TooMuchMoneyScreen(uiModel: OffboardingTooMuchMoneyUiModel) {
    // The Scaffold places the buttons in bottomBar, so they stay at the bottom whatever the body
    // height; statusBarsPadding keeps the back button below the system status bar.
    Scaffold(topBar = {
        DrawUiModel(KNavBarUiModel(ActionsUiModel.ActionButton(onClick = uiModel.onBackAction)), Modifier.statusBarsPadding())
    }, bottomBar = {
        BackgroundBox(background = Background.CustomColor(ThemeColor.surfaceSecondary)) {
            TooMuchMoneyContent(uiModel = uiModel)
        }
    }
        , containerColor =colorsOld.backgroundPrimary1
    ) {
        // padding(it) applies the Scaffold's inner padding so the body is not drawn under the top
        // or bottom bar.
        Column(
            verticalArrangement = Arrangement.Top, modifier = Modifier
                .padding(it)
        ) {
            // The illustration is decorative, so it has a null content description; Crop fills the
            // fixed 175dp square, cutting edges if the drawable's aspect differs.
            Image(
                painter = painterResource(R.drawable.illustration_too_much_money),
                contentDescription = null,
                modifier = Modifier
                        .padding(top = 8.dp)
                        .align(Alignment.CenterHorizontally).size(175.dp),
                contentScale = ContentScale.Crop
            )

            // The context resolves each UiText into an AnnotatedString for both Text calls below.
            val context=LocalContext.current

            Text(
                text = uiModel.title.toAnnotatedString(context), color = colorsOld.textPrimary, modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top=24.dp),
                textAlign = TextAlign.Center,
                style = typography.title
            )
            Text(
                text = uiModel.subtitleText.toAnnotatedString(context),
                color = colorsOld.textSecondary1,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top=8.dp),
                textAlign = TextAlign.Center,
                style = typography.body
            )
        }
    }
}
