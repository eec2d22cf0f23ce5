/*
 * Shows an environment button only to developers or on non-production configs, unless developer
 * menus are hidden by preference. On construction it reads PreferencesStore and AppConfig from the
 * global Koin context, so Koin must be started before this view is inflated. The button text
 * combines the environment code with the API base URL or the custom environment, and its click
 * listener is an OpenRatingSettingsListener.
 */
package eu.ralnovik.android.developermode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SingleTextViewBinding
import app.config.AppConfig
import app.developermode.OpenRatingSettingsListener
import eu.ralnovik.android.R
import org.koin.core.context.GlobalContext
import app.preferences.PreferencesStore

class DeveloperModeButton(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs, 0) {

    init {
        val prefsHelper: PreferencesStore = GlobalContext.get().get()
        val appConfig: AppConfig = GlobalContext.get().get()

        // Seeds the cached flag once from eternalPreferences, defaulting to false, so a null flag
        // never reaches the check below.
        if (prefsHelper.isKardDeveloper == null) {
            prefsHelper.isKardDeveloper =
                prefsHelper.eternalPreferences.getBoolean("isKardDeveloper", false)
        }

        if ((prefsHelper.isKardDeveloper == true || appConfig.isNonProd()) && !prefsHelper.isFlagHideDevMenus()) {
            val inflater = LayoutInflater.from(context)
            inflater.inflate(R.layout.view_dev_menu_button, this, true)
            val devMenuButton = SingleTextViewBinding.bind(this).devMenuButton

            with(devMenuButton) {
                val url = appConfig.environment
                // Known environments show the API base URL, custom ones their own address
                val env = if (listOf("prod", "dev").contains(url)) {
                    appConfig.runtime.apiBaseurl
                } else {
                    url
                }

                text = "${appConfig.environmentCode} $env".replace("https://", "")
                backgroundTintList = AppCompatResources.getColorStateList(
                    context,
                    if (url == "prod") R.color.light_coral500 else R.color.purpleish_blue
                )
                setOnClickListener(OpenRatingSettingsListener(context))
            }
        }

    }
}
