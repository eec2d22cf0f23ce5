package app.home

import androidx.compose.runtime.Composer
import app.theme2.AppTheme
import eu.ralnovik.android.home.HomeFragment
import eu.ralnovik.android.home.HomeScreenContent
import androidx.compose.runtime.internal.composableLambda

/**
 * Composes the home screen content inside the app theme.
 */
class HomeContentLambda(private val mComposerImpl: HomeFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Skips recomposition when the changed bits show no change and the composer allows
        // skipping.
        if ((p2 and 0xb) == 2 && p1.skipping) {

            p1.skipToGroupEnd()

        } else {

            // The theme mode is read from the view model each time this content composes.
            AppTheme(
                mComposerImpl.themeViewModel.themeMode(),
                false,
                composableLambda(p1, 1075226669, true, HomeScreenContent(mComposerImpl)),
                p1,
                384,
                2
            )

        }
    }
}
