/*
 * Builds a typeform link from a string resource filled with the user's id segment and email, then
 * asks the view model to open it.
 */
package eu.ralnovik.android.gartatix

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import app.extensions2.lastIdSegment
import app.ui.text.UiText

internal class BasicTypeformAction(private val owner: GartaTixViewModel, private val user: Me) : Function0<Unit> {

    override fun invoke() {
        // A missing profile or email is passed as an empty string argument.
        val url = UiText.ResourceText(
            R.string.url_free_2_paying_typeform_basic,
            listOf(
                UiText.ResourceText.TextArg.DynamicStringArg(user.lastIdSegment()),
                UiText.ResourceText.TextArg.DynamicStringArg(user.profile?.email.orEmpty())
            )
        )
        owner.sendAction(GartaTixViewModel.GartaTixAction.OpenUrl(url))
    }
}
