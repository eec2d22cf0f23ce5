/*
 * Shows a full-height bottom sheet built in Compose telling the user that adding a second parent
 * or a child is unavailable for now, and picks the message from the ARGS_ADD_PARENT argument. Both
 * the navigation bar button and the acknowledge button simply dismiss the sheet.
 */
package app.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView

import app.dialogs.BaseBottomSheetFragment
import app.navigation2.SimpleInformationTemplate
import app.navigation2.SimpleInformationTemplateUiModel
import app.theme2.AppTheme
import app.theme2.getShapes
import app.ui.sections.ActionsUiModel.ActionButton
import app.ui.sections.KNavBarUiModel
import app.ui.text3.TextFactory
import ui.button.KButtonUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

class ParentInfoDialogFragment() : BaseBottomSheetFragment() {
  /**
   * Read lazily on first use during composition; a missing argument or bundle gives false, which
   * selects the child message.
   */
  private val addParentFlag by lazy { arguments?.getBoolean(ARGS_ADD_PARENT) ?: false }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Both values are assigned before delegating to the base class, so they already hold these
    // settings when its onCreateDialog builds the dialog.
    expanded = true
    peekHeight = 0
    return super.onCreateDialog(savedInstanceState)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = requireContext().let { ComposeView(it) }.apply {
    setContent {
      AppTheme(settings.getCurrentTheme()) {
        SimpleInformationTemplate(
            model = SimpleInformationTemplateUiModel(
                isParent = true,
                miniImage = R.drawable.ic_parent_gray,
                fullImage = R.drawable.ic_key_1296dp,
                title = if (addParentFlag) {
                  TextFactory.plainText("L’ajout d’un second parent est momentanément indisponible")
                } else {
                  TextFactory.plainText("L’ajout d’un enfant est momentanément indisponible")
                },
                content = TextFactory.plainText("Réessayez plus tard"),
                navBarUiModel = KNavBarUiModel(
                    startItem = ActionButton(
                        side = ActionButton.ButtonSide.BOTTOM,
                        onClick = {
                          dismiss()
                        }
                    ),
                    tint = ThemeColor.iconPrimary,
                ),
                firstButtonUiModel = KButtonUiModel(
                    label = TextFactory.resourceTextNoArgs(R.string.common_understood),
                    onClick = { dismiss() }
                )
            ),
            modifier = Modifier.clip(getShapes().bottomSheet)
        )
      }
    }
  }
}

/**
 * Key shared by code that writes the flag into the arguments and by addParentFlag, which reads it.
 */
internal const val ARGS_ADD_PARENT = "ARGS_ADD_PARENT"
