/*
 * Draws a centred single-line text field with an optional hint label while it is empty, a clear
 * button while it holds text, and an optional caption beneath. Typed text lives in local saveable
 * state. Each change restarts an effect that waits 500 ms and then passes the latest text to
 * onValueChange, so a burst of typing reports only its final value. The enabled flag only chooses
 * between brand colours and ordinary colours.
 */
package app.payment2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.clickable.rippleClickable
import app.theme2.getColors
import app.theme2.getTypography
import eu.ralnovik.android.R
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight

@Composable
fun TextFieldWithClear(
    modifier: Modifier = Modifier,
    text: String,
    label: String? = null,
    placeholder: String? = null,
    enabled: Boolean = false,
    onValueChange: (String) -> Unit,
) {
    // Keyed on text, so a new text from the caller recreates the state from it and drops any
    // unreported typing. The same text keeps the state across recomposition and restoration.
    val textState = rememberSaveable(text) { mutableStateOf(text) }
    val enabledState = rememberSaveable(enabled) { mutableStateOf(enabled) }
    // DelayedValueEffect launches the report in this composable-bound scope rather than in the
    // effect's own coroutine.
    val scope = rememberCoroutineScope()
    val color = if (enabledState.value) getColors().text.brand else getColors().text.primary
    val placeholderColor = if (enabledState.value) getColors().text.brand else getColors().text.secondary

    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
            // With IntrinsicSize.Min the field is only as wide as its content, so centre alignment
            // keeps the text centred as it grows.
            BasicTextField(
                value = textState.value,
                onValueChange = { textState.value = it },
                modifier = Modifier.padding(horizontal = 40.dp).align(Alignment.Center).wrapContentHeight()
                            .padding(bottom = 16.dp).width(IntrinsicSize.Min).background(
                    Color.Transparent,
                ),
                textStyle = getTypography().body.copy(color = color),
                singleLine = true,
                cursorBrush = SolidColor(getColors().text.brand),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.Center) {
                        // The label is drawn first, beneath the inner field, and only while the
                        // text is empty.
                        if (textState.value.isEmpty()) {
                            label?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = getColors().text.tertiary,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1,
                                    style = getTypography().body,
                                )
                            }
                        }
                        // This must be called whatever the label does, or nothing can be typed or
                        // shown.
                        innerTextField()
                    }
                },
            )
            // A text change cancels the previous run during its delay, so the callback fires only
            // after a 500 ms pause. It also runs on first composition and reports the initial
            // text.
            LaunchedEffect(textState.value) {
                DelayedValueEffect(scope, onValueChange, textState)
            }
            // Tapping the button empties the local text, and after the delay onValueChange
            // receives an empty string.
            if (textState.value.isNotEmpty()) {
                Image(
                    painter = painterResource(R.drawable.ic_default_cross_circle),
                    contentDescription = null,
                    modifier = Modifier.alpha(0.5f).align(Alignment.TopEnd).size(
                        32.dp,
                    ).rippleClickable(true, onClick = { textState.value = "" }),
                    colorFilter = ColorFilter.tint(getColors().icon.primary, BlendMode.SrcIn),
                )
            }
        }
        // The lambda's text shadows the text parameter. It uses brand colour when enabled and
        // secondary colour otherwise.
        placeholder?.let { text ->
            Text(
                text = text,
                color = placeholderColor,
                textAlign = TextAlign.Center,
                style = getTypography().caption,
            )
        }
    }
}
