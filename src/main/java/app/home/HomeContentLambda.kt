package app.home

import androidx.compose.runtime.Composable
import app.theme2.AppTheme
import eu.ralnovik.android.home.HomeFragment
import eu.ralnovik.android.home.HomeScreenContent

/**
 * Composes the home screen content inside the app theme.
 */
class HomeContentLambda(private val mComposerImpl: HomeFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The theme mode is read from the theme settings each time this content composes.
        AppTheme(mComposerImpl.settings.getCurrentTheme(), false) {
            HomeScreenContent(mComposerImpl)
        }
    }
}
