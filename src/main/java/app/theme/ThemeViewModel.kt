/*
 * Turns the use case's AppTheme stream into color palettes through a hand-written cold flow.
 * Collecting themeFlow collects the upstream and wraps the downstream collector, so each theme is
 * converted before it is passed on.
 */
package app.theme

import app.theme2.AppTheme
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kaleidoscope.theme.KaleidoscopeColorsOld

/**
 * Exposes the current theme as a flow of design-system colors,
 * converting each AppTheme via ThemeColors.paletteFor().
 */
class ThemeViewModel(val getThemeUseCase: ThemeUseCase) {

    /**
     * observeTheme() is called once, at construction, and every collector of themeFlow reuses that
     * flow.
     */
    val themeFlow: Flow<KaleidoscopeColorsOld> = ThemeFlow(
        upstream = getThemeUseCase.observeTheme()
    )

    private class ThemeFlow(
        private val upstream: Flow<AppTheme>
    ) : Flow<KaleidoscopeColorsOld> {
        override suspend fun collect(collector: FlowCollector<KaleidoscopeColorsOld>) {
            // Each collection starts its own upstream collection, and nothing is cached between
            // collectors.
            upstream.collect(ThemeMapper(collector))
        }

        private class ThemeMapper(
            private val downstream: FlowCollector<KaleidoscopeColorsOld>) : FlowCollector<AppTheme
            > {
            override suspend fun emit(value: AppTheme) {
                downstream.emit(ThemeColors.paletteFor(value))
            }
        }
    }
}
