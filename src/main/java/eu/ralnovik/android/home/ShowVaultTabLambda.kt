/*
 * Moves the avatar pager to its third item whenever the home's flow controller asks for the vault
 * tab.
 */
package eu.ralnovik.android.home

import app.binding.AvatarPagerBinding
import kotlinx.coroutines.CoroutineScope

class ShowVaultTabLambda(val activity : MainActivity, val binding: AvatarPagerBinding) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the requested page.
     */
    override suspend fun invoke(scope: CoroutineScope) { MainActivity.flowController(activity).observeVaultTab { binding.pager.currentItem = 2 } }

}
