/*
 * Provides a remembered system bar controller for the window that hosts the current composition,
 * together with the default scrim color and the darkening transform used for light-content
 * fallbacks.
 */
package app.ui.systembars

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

@Deprecated(
    message = "\naccompanist/systemuicontroller is deprecated and the API is no longer maintained. \nWe recommend going edge to edge using EdgeToEdge.enableEdgeToEdge in androidx.activity. \nFor more information please visit https://google.github.io/accompanist/systemuicontroller\n",
)
@Composable
public fun rememberSystemUiController(
): WindowSystemBarsController {
    // Dialogs provide their own window; otherwise walk the context chain up to the activity.
    val window: Window? = (LocalView.current.parent as? DialogWindowProvider)?.window ?: run {
        var context: Context = LocalView.current.context
        while (context !is Activity) {
            // A context in the chain that isn't a ContextWrapper ends the search with a null
            // window, giving a controller that changes no window colors.
            context = (context as? ContextWrapper ?: return@run null).baseContext
        }
        return@run context.window
    }
    val view = LocalView.current

    // Keyed on view and window, so recompositions get the same controller until either changes.
    return remember(view, window) {
        WindowSystemBarsController(
            rootView = view,
            window = window,
        )
    }
}

/**
 * Black at 30% alpha.
 */
public val DefaultScrim: Color = Color(0.0f, 0.0f, 0.0f, 0.3f)

public val TRANSFORM: (Color) -> Color = DarkenScrimTransform
