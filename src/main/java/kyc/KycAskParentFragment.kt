/*
 * Displays a bottom sheet whose UI is drawn entirely in Compose. onCreateView hosts a ComposeView
 * themed from the current settings. Content fills a SimpleInformationTemplate with a title, a
 * description, an image and two controls that both just dismiss the sheet. After the view exists,
 * onViewCreated sets the base sheet's display fields.
 */
package kyc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseBottomSheetFragment
import app.navigation2.SimpleInformationTemplate
import app.navigation2.SimpleInformationTemplateUiModel
import app.theme2.AppTheme
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import ui.button.KButtonUiModel

class KycAskParentFragment : BaseBottomSheetFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val composeView = ComposeView(ctx)
        composeView.setContent {
            AppTheme(settings.getCurrentTheme()) {
                Content()
            }
        }
        return composeView
    }

    @Composable
    fun Content() {
        val titleText = TextFactory.resourceTextNoArgs(R.string.kyc_ask_parent_title)
        val descText = TextFactory.resourceTextNoArgs(R.string.kyc_ask_parent_desc)
        val imageRes = R.drawable.amis_comp_2
        // The bottom nav-bar action and the main button below both call dismiss(), so either
        // control closes the sheet the same way.
        val navBar = KNavBarUiModel(ActionsUiModel.ActionButton(ActionsUiModel.ActionButton.ButtonSide.BOTTOM, onClick = { dismiss() }))
        val buttonText = TextFactory.resourceTextNoArgs(R.string.common_i_get_it)
        val button = KButtonUiModel(buttonText, onClick = { dismiss() })
        val config = SimpleInformationTemplateUiModel(
            false,
            null,
            imageRes,
            titleText,
            descText,
            navBar,
            button
        )
        SimpleInformationTemplate(config)
    }

    /**
     * These fields of the base sheet are set only after super has run, with expanded on and the
     * peek height at 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expanded = true
        peekHeight = 0
    }
}
