/*
 * Clears the close button's loading state on every errors emission, whatever the value, null
 * included.
 */
package app.onboarding2

import androidx.lifecycle.Observer
import app.vault.OneShot

class LoadingObserver(
    val fragment: ArticleSearchFragment,
) : Observer<OneShot<*>?> {
    override fun onChanged(value: OneShot<*>?) {
        fragment.binding?.closeButton?.setLoading(false)
    }
}
