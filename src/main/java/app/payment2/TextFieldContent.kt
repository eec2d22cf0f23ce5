/*
 * Renders a single-line text field whose focus changes drive keyboard handling and four
 * animations. The modifier chain attaches the given focus and bring-into-view requesters. On each
 * focus change it records the flag in focusedState, launches ShowKeyboardEffect when focus is
 * gained, and starts animations on animationScope that read focusedState and textState. Each edit
 * passes a length cap before it updates textState and reaches onValueChange. The Next IME action
 * moves focus down, and a delayed effect can request focus once after the field enters
 * composition.
 */
package app.payment2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.VisualTransformation
import app.theme2.getColors
import app.theme2.getTypography
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.focus.onFocusChanged

/**
 * Holds no state of its own. Focus, text, width and animation progress live in the passed
 * MutableState and Animatable objects, which the caller owns.
 */
class TextFieldContent(
    private val state: FocusRequester,
    private val interactionSource: BringIntoViewRequester,
    private val imeAction: KeyboardType,
    private val maxLength: Int?,
    private val textState: MutableState<String>,
    private val onValueChange: (String) -> Unit,
    private val visualTransformation: VisualTransformation,
    private val singleLine: Boolean,
    private val focusedState: MutableState<Boolean>,
    private val widthState: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val animationScope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val onImeAction: () -> Unit,
    private val labelAnimatable: Animatable<Float, AnimationVector1D>,
    private val placeholderAnimatable: Animatable<Float, AnimationVector1D>,
    private val supportingAnimatable: Animatable<Float, AnimationVector1D>,
    private val borderAnimatable: Animatable<Float, AnimationVector1D>,
    private val focusRequester: FocusManager
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The end padding follows widthState in dp, so a value of 24 reserves 24.dp at the end.
        // The focusRequester(state) link is what lets the later requestFocus call reach this
        // field.
        val modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
                .padding(end = widthState.value.dp).wrapContentHeight()
                .focusRequester(state)
                .bringIntoViewRequester(interactionSource)
                .onFocusChanged { focusState ->
            if (focusState.isFocused) {
                // The keyboard effect runs only on gaining focus, and it runs on coroutineScope,
                // apart from the animations.
                coroutineScope.launch {
                    ShowKeyboardEffect(keyboardController, interactionSource, onImeAction)
                }
            }
            // This is written before the animations launch, so each isFocused(focusedState) check
            // below sees the new focus value.
            focusedState.value = focusState.isFocused
            // AnimateIconEffect receives the state objects rather than their values, so it reads
            // them itself.
            animationScope.launch {
                AnimateIconEffect(labelAnimatable, focusedState, textState)
            }

            // The placeholder target is 12 when the field is focused or holds text, and 16
            // otherwise, over 500 ms. An unfocused field holding "abc" still goes to 12.
            animationScope.launch {
                placeholderAnimatable.animateTo(
                    if (isFocused(focusedState) || textState.value.isNotEmpty()) 12f else 16f,
                    tween(500)
                )
            }

            // The supporting animatable goes to 1 under the same condition. It returns to 0 only
            // when the field is both unfocused and empty.
            animationScope.launch {
                supportingAnimatable.animateTo(
                    if (isFocused(focusedState) || textState.value.isNotEmpty()) 1f else 0f,
                    tween(500)
                )
            }

            // The border target depends on focus alone and ignores the text.
            animationScope.launch {
                borderAnimatable.animateTo(
                    if (isFocused(focusedState)) 1f else 0f,
                    tween(500)
                )
            }
        }

        // An edit longer than maxLength is dropped whole rather than truncated, and a null
        // maxLength falls back to Int.MAX_VALUE. With a cap of 4, pasting "12345" leaves the text
        // unchanged. singleLine and maxLines are fixed here whatever the singleLine field holds.
        BasicTextField(
            value = textState.value,
            onValueChange = {
                if (it.length <= maxLength ?: Int.MAX_VALUE) {
                    textState.value = it
                    // textState is set before the callback runs, so the callback sees the new text
                    // already stored.
                    onValueChange(it)
                }
            },
            modifier = modifier,
            enabled = true,
            readOnly = false,
            textStyle = getTypography().body.copy(color = getColors().text.primary),
            keyboardOptions = KeyboardOptions(keyboardType = imeAction, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusRequester.moveFocus(FocusDirection.Down)
                }
            ),
            singleLine = true,
            maxLines = 1,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(getColors().accent.cursor)
        )

        // Keyed on Unit, this runs once each time the field enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            delay(300L)
            // Focus is requested when singleLine is true or focusedState already reads focused. A
            // multi-line field that was unfocused stays unfocused.
            if (singleLine || isFocused(focusedState))
                state.requestFocus()
        }
    }
}
