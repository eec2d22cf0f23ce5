/*
 * No-op Boolean callback, the default onToggle of PullRefreshContainer.
 */
package eu.ralnovik.android.home

object EmptyToggleAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
