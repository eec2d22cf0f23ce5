/*
 * Fills the churn typeform URL resource with the user's id segment and email, then sends an
 * OpenUrl action to the view model.
 */
package eu.ralnovik.android.gartatix

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import app.extensions2.lastIdSegment
import app.ui.text.UiText

internal class ChurnTypeformAction(private val owner: GartaTixViewModel, private val user: Me) : Function0<Unit> {

    override fun invoke() {
        // A null profile or email becomes an empty string argument.
        val url = UiText.ResourceText(
            R.string.url_free_2_paying_typeform_churn,
            listOf(
                UiText.ResourceText.TextArg.DynamicStringArg(user.lastIdSegment()),
                UiText.ResourceText.TextArg.DynamicStringArg(user.profile?.email.orEmpty())
            )
        )
        owner.sendAction(GartaTixViewModel.GartaTixAction.OpenUrl(url))
    }
}
