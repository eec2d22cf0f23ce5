/*
 * Shows a modal dialog card with a title, a description, optional buttons and an image that
 * overlaps the card's top edge. KDialog unpacks a KDialogUiModel, turns each non-null button label
 * into a composable that receives the dismiss lambda, and passes everything to KDialogLayout
 * inside a Compose Dialog. KDialogLayout places the card and the image in one top-centered Box and
 * sets the card's top padding from the image height. A custom image reports its height after
 * layout through remembered state, which triggers recomposition.
 */
package app.kdialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import ui.button.KButtonColors
import ui.button.KButtonSize
import ui.button.LegacyButton
import app.ui.text.UiText
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import app.ui.text3.pxToDp

/**
 * Button callbacks receive onDismissRequest instead of the dialog closing on its own, so a click
 * with a null callback leaves the dialog open.
 */
@Composable
fun KDialog(
    model: KDialogUiModel,
    onDismissRequest: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        // Copied into locals so the null checks below smart-cast the labels to non-null inside the
        // lambdas.
        val positiveBtn = model.positiveBtn
        val negativeBtn = model.negativeBtn
        KDialogLayout(
            title = model.title,
            description = model.description,
            onDismissRequest = onDismissRequest,
            img = model.img,
            positiveButton = if (positiveBtn != null) {
                { dismissRequest ->
                    LegacyButton(
                        title = positiveBtn,
                        onClick = { model.positiveBtnCallback?.invoke(dismissRequest) },
                        modifier = Modifier.fillMaxWidth(),
                        colors = KButtonColors.outlineColors(),
                        size = KButtonSize.smallSize(),
                    )
                }
            } else {
                // A null slot here also counts toward dropping the description's 24dp bottom gap
                // in KDialogLayout.
                null
            },
            negativeButton = if (negativeBtn != null) {
                { dismissRequest ->
                    LegacyButton(
                        title = negativeBtn,
                        onClick = { model.negativeBtnCallback?.invoke(dismissRequest) },
                        modifier = Modifier.fillMaxWidth(),
                        colors = KButtonColors.disabledColors(),
                        size = KButtonSize.smallSize(),
                    )
                }
            } else {
                null
            },
        )
    }
}

/**
 * Slots render in a fixed order: title, description, content, positive button, negative button.
 * When img is non-null, it wins over customImage for computing the padding.
 */
@Composable
fun KDialogLayout(
    modifier: Modifier = Modifier,
    title: UiText,
    description: UiText,
    onDismissRequest: () -> Unit,
    img: KDialogImageUiModel? = null,
    content: (@Composable () -> Unit)? = null,
    positiveButton: (@Composable (() -> Unit) -> Unit)? = null,
    negativeButton: (@Composable (() -> Unit) -> Unit)? = null,
    customImage: (@Composable (Modifier) -> Unit)? = null,
) {
    val context = LocalContext.current
    // Height of the custom image in dp. It stays 0 until the first layout pass, so the first frame
    // has no top padding and recomposes once the measured height arrives.
    var customImageSize: Int by remember {
        mutableStateOf(0)
    }
    // The card and the image are siblings aligned TopCenter, so the image draws over the card.
    // With img.size 150, both top paddings are 75dp: the card starts at y=75 and its text starts
    // at y=150, just under the image.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The card is shifted down by half the image height so the image overlaps its top edge
        Box(
            modifier = Modifier
                .padding(top = (if (img != null) img.size / 2 else if (customImage != null) customImageSize / 2 else 0).dp)
                .fillMaxWidth()
                .clip(shapes.medium)
                .background(color = colors.surface.primary)
                .padding(horizontal = 32.dp)
                .padding(bottom = 32.dp)
                .padding(top = (if (img != null) img.size / 2 else if (customImage != null) customImageSize / 2 else 32).dp),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The extra 12dp separates the title from an image. Without an image, the card's
                // inner 32dp top padding is the only spacing.
                Text(
                    text = title.getPlainText(context),
                    modifier = Modifier.padding(top = if (img != null || customImage != null) 12.dp else 0.dp, bottom = 16.dp),
                    color = colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = typography.title,
                )
                Text(
                    text = description.getPlainText(context),
                    modifier = Modifier.padding(bottom = if (positiveButton != null || negativeButton != null || content != null || customImage != null) 24.dp else 0.dp),
                    color = colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = typography.body,
                )
                // Invoked in this order, so the buttons stack vertically under the optional
                // content.
                content?.invoke()
                positiveButton?.invoke(onDismissRequest)
                negativeButton?.invoke(onDismissRequest)
            }
        }
        // The local copy lets resId smart-cast to non-null for painterResource.
        val resId = img?.resId
        if (resId != null) {
            Image(
                painter = painterResource(id = resId),
                contentDescription = null,
                modifier = Modifier.size(img.size.dp),
            )
        } else {
            // The measured height is written into customImageSize, which recomputes both of the
            // card's top paddings.
            customImage?.invoke(
                Modifier.onGloballyPositioned { coordinates ->
                    customImageSize = coordinates.size.height.pxToDp().value.toInt()
                },
            )
        }
    }
}
