/*
 * Forwards a back press to the fragment's host activity, and does nothing when the fragment is
 * detached.
 */
package app.cards

class BackPressLambda(private val f: CardSettingsFragment) : Function0<Unit> {
    override fun invoke() {
        val hostActivity = this.f.getActivity()
        if (hostActivity != null) {
            hostActivity.onBackPressed()
        }
    }
}
