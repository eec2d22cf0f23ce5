package intro

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation2.SimpleInformationTemplate
import app.navigation2.SimpleInformationTemplateUiModel

/**
 * The recurring top-up intro: the information template with the child's name, the picture and the
 * start button that the view model built.
 */
@Composable
fun RecurringTopupIntroScreen(model: SimpleInformationTemplateUiModel) = SimpleInformationTemplate(model)

/**
 * Shown until the intro's model is ready: an empty screen.
 */
@Composable
fun RecurringTopupIntroLoading() = Box(Modifier.fillMaxSize())
