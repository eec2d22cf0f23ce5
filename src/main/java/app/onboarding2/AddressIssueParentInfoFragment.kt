/*
 * Shows a bottom sheet about an address issue with an icon, a centred title, an explanatory
 * subtitle and one acknowledge button. The fragment builds its view in code as a ComposeView and
 * wraps the content in AppTheme, using values read from settings. It passes itself to
 * ParentInfoContent so that the button can call dismiss on it and close the sheet.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialogs.BaseBottomSheetFragment
import app.theme2.AppTheme
import app.theme2.colors
import app.theme2.typography
import app.ui.text.UiText
import app.theme.ThemeMode
import ui.button.KButtonSize.KButtonSizeDefaults
import ui.button.LegacyButton
import eu.ralnovik.android.R

class AddressIssueParentInfoFragment : BaseBottomSheetFragment() {

  /**
   * The view is created in code instead of inflated, so inflater, container and savedInstanceState
   * go unused. setContent runs the composition once the view is attached.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
    ComposeView(requireContext()).apply {
      setContent {

        // Both theme arguments come from settings.getCurrentTheme(), which is read again each time
        // this content recomposes.
        AppTheme(settings.getCurrentTheme(), settings.getCurrentTheme() == AppTheme.LIGHT) {

          ParentInfoContent(this@AddressIssueParentInfoFragment)
        }
      }
    }

  companion object {
    const val RestartKey = 0
  }
}

@Composable
fun ParentInfoContent(
  dialog: AddressIssueParentInfoFragment,
) {
  // clip comes before background, so the 24dp top corners cut the fill. The two padding calls then
  // add 24dp at the sides and top and 32dp at the bottom inside the rounded area.
  Column(
    Modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
      .background(colors.background.primary)
      .padding(top = 24.dp, bottom = 32.dp)
      .padding(horizontal = 24.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Top,
  ) {
    // The icon has a null content description, so accessibility services pass over it.
    Image(
      painter = painterResource(R.drawable.ic_copy_kard_secondary),
      null,
      Modifier.size(56.dp)
    )

    Text(
      modifier = Modifier
        .padding(top = 24.dp)
        .fillMaxWidth(),
      text = stringResource(R.string.address_issue_parent_info_title),
      style = typography.headline,
      color = colors.text.primary,
      textAlign = TextAlign.Center
    )

    Text(
      modifier = Modifier
        .padding(top = 24.dp)
        .fillMaxWidth(),
      text = stringResource(R.string.address_issue_parent_info_subtitle),
      style = typography.body,
      color = colors.text.secondary,
      textAlign = TextAlign.Center
    )

    // The click closes the sheet through the fragment reference, and no result is sent back.
    LegacyButton(
      title = UiText.ResourceText(R.string.common_i_get_it),
      modifier = Modifier.padding(top = 24.dp),
      size = KButtonSizeDefaults.smallSize(),
      onClick = {
        dialog.dismiss()
      },
    )
  }
}
