/*
 * Shows one fixed information screen with a warning illustration, a title, a message and a single
 * logout icon in the nav bar. The activity keeps no state of its own. Its only action is the
 * icon's click, which calls sessionManager.logout().
 */
package eu.ralnovik.android.signin

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.navigation2.SimpleInformationTemplate
import app.navigation2.SimpleInformationTemplateUiModel
import app.theme.ThemeMode
import app.theme2.AppTheme
import app.ui.sections.KNavBarUiModel
import app.ui.sections.ListItemAction.Icons
import app.ui.sections.IconSpec.IconOnly
import app.ui.text3.TextFactory.plainText
import app.vault.SessionManager2
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import org.koin.android.ext.android.inject

class CantSignInActivity : AppCompatActivity() {

    /**
     * The shared SessionManager2; it is only used for logout.
     */
    val sessionManager: SessionManager2 by inject()

    /**
     * The whole screen is built once here with Compose setContent. The activity has no other
     * callbacks, so nothing on screen changes after it is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The French texts are inline literals, not string resources.
        setContent {
            // The theme is fixed to AppTheme.LIGHT, so the screen does not follow the ThemeMode
            // setting.
            AppTheme(theme = AppTheme.LIGHT) {
                SimpleInformationTemplate(
                    model = SimpleInformationTemplateUiModel(
                        false,
                        miniImage = R.drawable.illustration_warning,
                        fullImage = R.drawable.blocked_account_full,
                        title = plainText("L’inscription est momentanément indisponible"),
                        content = plainText("On vous tiendra au courant par SMS dès que ce sera rétabli 👌"),
                        navBarUiModel = KNavBarUiModel(
                            endItem = Icons(
                                listOf(
                                    IconOnly(
                                        R.drawable.ic_tiny_logout,
                                        true,
                                        onClickAction = { sessionManager.logout() }
                                    )
                                )
                            ),
                            tint = ThemeColor.iconPrimary
                        ),
                    )
                )
            }
        }
    }
}
