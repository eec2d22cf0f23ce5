/*
 * Callback that dismisses the given ValsaDex fragment when invoked.
 */
package app.valsadex.callbacks

import eu.ralnovik.android.redirection.valsadex.ValsaDexFragment

class DismissValsaDexAction(private val fragment: ValsaDexFragment) :
    () -> Unit {
    override fun invoke() = fragment.dismiss()
}
