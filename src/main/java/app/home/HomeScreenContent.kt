/*
 * Wraps the content built by HomeContentLambda for the fragment in AppTheme, reading the theme
 * mode from the fragment's service each time it is composed.
 */
package app.home

import androidx.compose.runtime.Composable
import app.theme2.AppTheme
import eu.ralnovik.android.home.HomeBottomSheetFragment
import eu.ralnovik.android.home.HomeContentLambda

class HomeScreenContent(private val fragment: HomeBottomSheetFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme(fragment.service.themeMode()) {
            HomeContentLambda(fragment).invoke()
        }
    }
}
