/*
 * Draws a themed text input whose floating label, border, counter and message react to focus,
 * content and a validation result. Typed text lives in a saveable local state that is reset
 * whenever the caller passes a different text. Each accepted edit is written there before being
 * forwarded through onValueChange. Focus changes drive four animated values that lerp the label
 * between the body and caption styles and slide it upward. Result colors apply only once the field
 * holds text. Any keyboard action hides the keyboard and drops focus before the caller's
 * onImeAction runs.
 */
package app.payment2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.lerp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import app.theme2.AppTheme

@Composable
fun TextField(
    modifier: Modifier = Modifier,
    text: String,
    onValueChange: (String) -> Unit,
    label: String = "",
    hint: String = "",
    placeholder: String = "",
    state: MessageResult = MessageResult.None,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = false,
    maxLength: Int? = null,
    onImeAction: () -> Unit = {},
) {
    // Keyed on text, so a new value from the caller replaces local edits; between such changes the
    // field edits its own copy, which is kept across saved-state restoration.
    var inputText by rememberSaveable(text, init = StringSupplierLambda(text))
    // Saves the result as a type tag plus its message id; restore rebuilds Error or Success from
    // those two entries, and any other tag becomes None.
    val currentState = rememberSaveable(
        stateSaver = mapSaver<MessageResult>(
            save = { result ->
                mapOf(
                    "type" to when (result) {
                        is MessageResult.Error -> "error"
                        is MessageResult.Success -> "success"
                        else -> "none"
                    },
                    "message" to result.message,
                )
            },
            restore = { values ->
                val message = values["message"] as Int?
                when (values["type"]) {
                    "error" -> MessageResult.Error(message)
                    "success" -> MessageResult.Success(message)
                    else -> MessageResult.None
                }
            },
        ),
    ) { mutableStateOf(state) }
    // Overwritten with the parameter on every composition, so the isSuccess and isError checks
    // below follow the caller's current result rather than a restored one.
    currentState.value = state
    // Starts as unfocused. The divider and border follow this value, and focus events update it.
    var isFocused by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val interactionSource = remember { MutableInteractionSource() }
    val styleScope = rememberCoroutineScope()
    val paddingScope = rememberCoroutineScope()
    // Both progress values run from 0 to 1: style goes to 1 whenever the label is raised, while
    // color goes to 1 only while the field is focused.
    val labelStyleProgress = remember { Animatable(0f) }
    val labelColorProgress = remember { Animatable(0f) }

    val isSuccess = currentState.value is MessageResult.Success
    val isError = currentState.value is MessageResult.Error
    val idleLabelStyle = AppTheme.typography.body
    val raisedLabelStyle = AppTheme.typography.caption

    // Result colors win only when text exists, so an empty field given an Error result still shows
    // the neutral label color.
    val idleLabelColor = if (inputText.isNotEmpty() && isError) {
        AppTheme.colors.text.error
    } else if (inputText.isNotEmpty() && isSuccess) {
        AppTheme.colors.text.success
    } else {
        AppTheme.colors.text.secondary
    }
    val focusedLabelColor = if (inputText.isNotEmpty() && isError) {
        AppTheme.colors.text.error
    } else if (inputText.isNotEmpty() && isSuccess) {
        AppTheme.colors.text.success
    } else {
        AppTheme.colors.text.primary
    }

    // Label padding in dp: 16 top and 16 bottom keeps it centered, while 0 top and 32 bottom lifts
    // it toward the top edge.
    val labelBottomPadding = remember { Animatable(16f) }
    val labelTopPadding = remember { Animatable(16f) }

    // Priority is error, then success (both only with text), then focus, then the plain outline.
    val borderColor = if (inputText.isNotEmpty() && isError) {
        AppTheme.colors.border.error
    } else if (inputText.isNotEmpty() && isSuccess) {
        AppTheme.colors.border.success
    } else if (isFocused) {
        AppTheme.colors.border.focused
    } else {
        AppTheme.colors.surface.outline
    }

    // The label moves between the body and caption styles and colors as the field gains or loses focus
    val labelStyle by remember(labelStyleProgress.value) {
        // Keyed on the progress value, so the lerp is rebuilt as the animation advances; at 0.5
        // the label style sits halfway between body and caption.
        derivedStateOf { lerp(idleLabelStyle, raisedLabelStyle, labelStyleProgress.value) }
    }
    // Keyed on focusedLabelColor, which switches together with idleLabelColor whenever a result
    // color applies; the derived state rereads labelColorProgress, so the color fades as focus
    // animates.
    val labelColor by remember(focusedLabelColor) {
        derivedStateOf { lerp(idleLabelColor, focusedLabelColor, labelColorProgress.value) }
    }
    val selectionColors = TextSelectionColors(
        handleColor = AppTheme.colors.surface.accent,
        backgroundColor = AppTheme.colors.surface.accent.copy(alpha = 0.2f),
    )
    // Counter width in pixels, filled in by onSizeChanged and turned into end padding for the
    // input.
    val counterWidth = remember { mutableStateOf(0) }

    // A click anywhere in the column, including the message area, moves focus into the input.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .clickable { focusRequester.requestFocus() },
    ) {
        // The fixed 72 dp box stacks the input, the divider, the label row and the hint on top of
        // each other, all aligned to the left.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .clip(AppTheme.shapes.medium)
                .border(2.dp, borderColor, AppTheme.shapes.medium)
                .background(AppTheme.palette.inputBackground)
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                BasicTextField(
                    value = inputText,
                    onValueChange = { newText ->
                        if (maxLength == null || newText.length <= maxLength) {
                            // An edit longer than maxLength is dropped whole rather than
                            // truncated: with maxLength 4, pasting six characters into an empty
                            // field leaves it empty, and the caller is not notified.
                            inputText = newText
                            onValueChange(newText)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 24.dp,
                            end = with(LocalDensity.current) { counterWidth.value.toDp() },
                        )
                        .focusRequester(focusRequester)
                        .onFocusChanged { focusState ->
                            isFocused = focusState.isFocused
                            // Raised stays true after focus is lost if text is present, so the
                            // label drops back only for an empty field.
                            val raised = focusState.isFocused || inputText.isNotEmpty()
                            // Starting animateTo on an Animatable cancels any run still in
                            // progress on it, so quick focus toggles continue from the current
                            // value.
                            styleScope.launch {
                                labelStyleProgress.animateTo(if (raised) 1f else 0f)
                            }
                            styleScope.launch {
                                labelColorProgress.animateTo(if (focusState.isFocused) 1f else 0f)
                            }
                            paddingScope.launch {
                                labelTopPadding.animateTo(if (raised) 0f else 16f)
                            }
                            paddingScope.launch {
                                labelBottomPadding.animateTo(if (raised) 32f else 16f)
                            }
                        },
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                    keyboardActions = KeyboardActions {
                        // Every IME action lands here; clearing focus fires onFocusChanged, which
                        // lowers the label if the field is empty, before onImeAction runs.
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        onImeAction()
                    },
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                )
            }
            // A second line in the border color marks focus, inset 8 dp from the bottom of the
            // box.
            if (isFocused) {
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 8.dp),
                    thickness = 2.dp,
                    color = borderColor,
                )
            }
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = label,
                    modifier = Modifier.padding(
                        top = labelTopPadding.value.dp,
                        bottom = labelBottomPadding.value.dp,
                    ),
                    color = labelColor,
                    style = labelStyle,
                )
                // The placeholder sits beside the label only while the field is unfocused and
                // empty; once focused, the hint below takes over.
                if (!isFocused && inputText.isEmpty()) {
                    Text(
                        text = placeholder,
                        modifier = Modifier.padding(start = 8.dp),
                        color = AppTheme.colors.text.secondary,
                        style = AppTheme.typography.hint,
                    )
                }
                // Takes the remaining width so the counter is pushed to the right edge.
                Spacer(modifier = Modifier.weight(1f, fill = true).background(Color.Transparent))
                // Shows text such as 3/10; its measured width then pads the input so typed text
                // stops short of the counter.
                if (maxLength != null && inputText.isNotEmpty()) {
                    Text(
                        text = "${inputText.length}/$maxLength",
                        modifier = Modifier
                            .clip(AppTheme.shapes.small)
                            .background(AppTheme.colors.surface.container)
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                            .onSizeChanged { counterWidth.value = it.width },
                        color = AppTheme.colors.text.secondary,
                        style = AppTheme.typography.caption,
                    )
                }
            }
            // The hint appears only while the field is focused and empty, offset below the
            // centered row.
            if (isFocused && inputText.isEmpty()) {
                Text(
                    text = hint,
                    modifier = Modifier
                        .padding(start = 4.dp, top = 12.dp)
                        .fillMaxWidth(),
                    color = AppTheme.colors.text.secondary,
                    style = AppTheme.typography.body,
                )
            }
        }
        // Reads the state parameter directly; the message appears only when the result carries a
        // resource id and the field holds text.
        state.message?.let { messageRes ->
            if (inputText.isNotEmpty()) {
                val messageColor = when (state) {
                    MessageResult.None -> AppTheme.colors.text.primary
                    is MessageResult.Success -> AppTheme.colors.text.successMessage
                    is MessageResult.Error -> AppTheme.colors.text.errorMessage
                }
                Text(
                    text = stringResource(messageRes),
                    modifier = Modifier.padding(top = 8.dp),
                    color = messageColor,
                    style = AppTheme.typography.footnote,
                )
            }
        }
    }
}
