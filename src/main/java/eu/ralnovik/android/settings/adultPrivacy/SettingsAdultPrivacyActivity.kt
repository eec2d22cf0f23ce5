/*
 * Hosts the adult privacy settings screen by inflating its layout, making the root view the
 * activity content, and then passing the activity and that root to bindToActivity.
 */
package eu.ralnovik.android.settings.adultPrivacy

import android.os.Bundle
import app.dialogs.BaseActivity
import eu.ralnovik.android.databinding.ActivitySettingsPrivacyBinding
import app.feedback.bindToActivity

class SettingsAdultPrivacyActivity : BaseActivity() {

    companion object {
        const val NO_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySettingsPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindToActivity(this, binding.root)
    }
}
