/*
 * Runs the activity's resume steps: it optionally offers a rating prompt first, then always asks
 * the main view model to reload transactions.
 */
package eu.ralnovik.android.home

class ResumeAction(
    private val activity: MainActivity,
    private val showRating: Boolean
): () -> Unit {
    override fun invoke() {
        if (showRating) {
            // Reading value resolves the lazy prompter on first use.
            activity.ratingPrompter.value.maybeShowRating(activity)
        }

        activity.mainViewModel().reloadTransactionsIfNeeded()
    }
}
