package cover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import eu.ralnovik.android.profile.cover.LoadingIndicator

// Holds the original call's recomposition flags and default-argument mask
class CoverComposeCall(
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
) : @Composable () -> Unit {
    /**
     * Only modifier reaches LoadingIndicator; changed and defaults are kept but never passed on.
     */
    @Composable
    override fun invoke() = LoadingIndicator(modifier)

}
