/*
 * On click, asks the view model to open a share sheet whose text invites a secondary parent and
 * names the current plan. The clicked button itself is not used.
 */
package eu.ralnovik.android.upsell

import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import kotlin.collections.listOf

internal class AskPrimaryParentReference(val receiver: UpsellViewModel) : (KButton) -> Unit {

    override fun invoke(button: KButton) {
        val secondaryParentShareText = UiText.ResourceText(
            R.string.upsell_screen_share_text_secondary_parent,
            listOf(UiText.ResourceText.TextArg.DynamicStringArg(receiver.plan?.name ?: ""))
        )
        receiver.navigate(UpsellViewModel.UpsellAction.OpenShareSheet(secondaryParentShareText))
    }
}
