/*
 * Each call asks Koin, through the given component, for a UriAllowlistChecker. The lambda keeps no
 * result of its own.
 */
package app.home

import android.content.ComponentCallbacks
import app.cards2.UriAllowlistChecker
import org.koin.android.ext.android.get

class ViewModelInjectLambda(private val component: ComponentCallbacks) : Function0<UriAllowlistChecker> {
    override fun invoke(): UriAllowlistChecker {
        return component.get()
    }
}
