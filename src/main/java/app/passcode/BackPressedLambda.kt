/*
 * Sends a back press to the fragment's activity, if it has one.
 */
package app.passcode

import eu.ralnovik.android.passcode.PasscodeFragment

class BackPressedLambda(
    private val fragment: PasscodeFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}
