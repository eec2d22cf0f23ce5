package app.vault.savings

import androidx.annotation.DrawableRes
import app.ui.slider.SliderModel.Steps
import app.ui.text.UiText
import select.KSelectUiModel
import ui.button.KButtonUiModel

/**
 * UI model for vault recurring savings screen.
 *
 * @property header Header.
 * @property amount Amount value of money.
 * @property sliderUiModel Slider ui model.
 * @property subtitle Subtitle.
 * @property description Vault description.
 * @property selectUiModel Select ui model.
 * @property buttonUiModel Button ui model.
 */
data class VaultRecurringSavingsScreenUiModel(
    val header: HeaderUiModel,
    val amount: Int,
    val sliderUiModel: Steps,
    val subtitle: UiText,
    val description: UiText,
    val selectUiModel: KSelectUiModel,
    val buttonUiModel: KButtonUiModel,
) {

    /**
     * Header models.
     */
    sealed class HeaderUiModel {

        /**
         * Header for vault edit.
         *
         * @property onBackClick Callback when user click back button.
         * @property title Header title.
         * @property vaultIcon Vault icon.
         */
        data class Edit(
            val onBackClick: () -> Unit,
            val title: UiText,
            @DrawableRes val vaultIcon: Int,
        ) : HeaderUiModel()

        /**
         * Header for vault flow.
         *
         * @param title Header title.
         * @param subtitle Header subtitle.
         */
        data class Flow(
            val title: UiText,
            val subtitle: UiText,
        ) : HeaderUiModel()
    }
}
