/*
 * A composable content lambda that calls EmptyPlaceholder with the stored modifier and
 * defaultFlags after setting the lowest bit of changedFlags. Its Int argument is ignored.
 */
package telvevo.ui

import androidx.compose.ui.Modifier
import eu.ralnovik.android.profile.telvevo.EmptyPlaceholder
import androidx.compose.runtime.Composer

internal class BadgeContentLambda(
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int,
): (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, unused: Int) {
        val a = changedFlags or 0b1
        EmptyPlaceholder(modifier, composer, a, defaultFlags)
    }
}
