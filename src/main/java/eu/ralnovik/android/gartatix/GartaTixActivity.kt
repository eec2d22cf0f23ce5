/*
 * Hosts the GartaTix screen by inflating its activity layout and using it as the content view.
 * Callers build the launch intent through Launcher.createIntent, which names this activity
 * explicitly.
 */
package eu.ralnovik.android.gartatix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.dialogs.BaseActivity
import eu.ralnovik.android.databinding.ActivityGartaTixBinding

class GartaTixActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = ActivityGartaTixBinding.inflate(layoutInflater)

        setContentView(rootView.root)
    }

    companion object {

        const val defaultCode = 0
    }

    object Launcher {

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, GartaTixActivity::class.java)
    }
}
