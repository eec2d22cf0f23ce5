/*
 * Wraps finishing the story activity as a no-argument function, so it can be passed as a callback.
 */
package app.transaction

import eu.ralnovik.android.transaction.presentation.SocialStoryActivity

internal class FinishStoryAction(private val activity: SocialStoryActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
