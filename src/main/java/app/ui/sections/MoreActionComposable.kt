package app.ui.sections

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.theme2.AppTheme

/**
 * Draws one action from the more-menu as text.
 */
@Composable
private fun MoreActionComposable(action: IconSpec.More.MoreAction) {
    // The UiText label is turned into an AnnotatedString using the current context.
    val moreTextAnnotated = action.label.toAnnotatedString(LocalContext.current)
    
    // The text uses the theme's primary text colour and the body1Medium style.
    Text(
        text = moreTextAnnotated,
        color = AppTheme.colors.text.primary,
        style = AppTheme.typography.body1Medium
    )
}
