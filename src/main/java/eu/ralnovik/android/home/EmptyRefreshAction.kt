/*
 * No-op refresh callback, the default onRefresh of PullRefreshContainer.
 */
package eu.ralnovik.android.home

import kotlin.Unit

object EmptyRefreshAction : () -> Unit {
    override fun invoke() = Unit
}
