/*
 * Holds composable lambdas for previewing the top-up amount screen. topUpScreenPreview builds a
 * TopupAmountUiModel from fixed picker entries, a monthly-maximum warning and a button label. It
 * then hands that model to TopUpScreen with callbacks that do nothing, so the layout renders
 * without any view model or state updates.
 */
package topup2

import androidx.compose.runtime.Composable
import app.picker.SolraVikUiModel
import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import androidx.compose.material3.SnackbarData
import select.KSelectUiModel

object TopupAmountComposables {
    val topUpScreenPreview = @Composable {
        // There are six options, and only the last, Autre, passes a third argument, which gives it
        // a purple text colour.
        val pickerItems = listOf(
            SolraVikUiModel("25", "(25€)"),
            SolraVikUiModel("50", "(50€)"),
            SolraVikUiModel("75", "(75€)"),
            SolraVikUiModel("100", "(100€)"),
            SolraVikUiModel("200", "(200€)"),
            SolraVikUiModel("Autre", "(Autre)", ThemeColor.textPurple3)
        )
        val selectUiModel = KSelectUiModel(
            itemText = TextFactory.plainText(""),
            select = NoOpSelectCallback,
        )
        val warningUiText: UiText = TextFactory.plainText("100€/mois maximum")
        val lbl = TextFactory.plainText("Continue")

        // Fields not passed keep the model defaults, such as amount "0" and isButtonEnabled false.
        // onConfirmed gets an inline empty lambda rather than NoOpConfirmCallback.
        TopUpScreen(
            uiModel = TopupAmountUiModel(
                amountPicker = pickerItems,
                selectModel = selectUiModel,
                warning = warningUiText,
                buttonLabel = lbl
            ),
            onAmountChanged = NoOpStringCallback,
            onBackPressed = NoOpClickCallback,
            onConfirmed = {}
        )
    }

    /**
     * Renders the snackbar on its own for a given SnackbarData value, apart from the full screen.
     */
    val topUpContent = @Composable { snackbarData: SnackbarData ->
        TopUpSnackbar(snackbarData)
    }
}
