/*
 * Shows a fixed confirmation screen after a subscription is reactivated, drawn with Compose from
 * SimpleInformationTemplate inside the app theme. The template model holds the success
 * illustration, the reactivated title and message, an empty nav bar and a single continue button.
 * That button finishes the activity, so leaving is the screen's only action.
 */
package eu.ralnovik.android.blocking

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import app.dialogs.BaseActivity
import ui.button.KButtonUiModel
import eu.ralnovik.android.R
import app.ui.sections.KNavBarUiModel
import app.navigation2.SimpleInformationTemplate
import app.navigation2.SimpleInformationTemplateUiModel
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.theme2.AppTheme
import app.theme.ThemeUseCase
import org.koin.android.ext.android.inject

class ReactivationSuccessActivity : BaseActivity() {

    /**
     * Resolved lazily by Koin on first access, and that first access happens while the content is
     * composed.
     */
    private val themeHolder: ThemeUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The captured reference is what the continue button's click lambda calls finish on.
            val activity = this@ReactivationSuccessActivity

            AppTheme(themeHolder.getCurrentTheme()) {
                // The model is wrapped in remember with no keys, so it is built on first
                // composition and the same instance is reused on every recomposition.
                SimpleInformationTemplate(
                    model = remember {
                        SimpleInformationTemplateUiModel(
                            isParent = true,
                            miniImage = R.drawable.illustration_success,
                            fullImage = R.drawable.blocked_account_full,
                            title = resourceTextNoArgs(R.string.subscription_reactivated_title),
                            content = resourceTextNoArgs(R.string.subscription_reactivated_message),
                            navBarUiModel = KNavBarUiModel(),
                            firstButtonUiModel = KButtonUiModel(
                                label = resourceTextNoArgs(R.string.common_continue),
                                onClick = {
                                    activity.finish()
                                }
                            )
                        )
                    }
                )
            }
        }
    }
}
