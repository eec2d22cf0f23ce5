/*
 * Hosts a single BaseScreenFragment in a plain container for one recurring top-up. It sets the
 * status bar style from the current theme. It also passes the child id and top-up id from the
 * launching intent into the fragment's arguments. createIntent writes those two extras.
 */
package eu.ralnovik.android.recurring

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.dialogs.BaseActivity
import app.binding.FragmentContainerBinding
import eu.ralnovik.android.R
import app.feedback.bindToActivity
import app.theme2.AppTheme
import app.ui.text3.StatusBarHelper
import app.theme.ThemeUseCase
import org.koin.android.ext.android.get

class RecurringTopupDetailsActivity : BaseActivity() {

    private lateinit var binding: FragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindToActivity(binding.root)
        // Light status bar icons are used only when the current theme is LIGHT.
        StatusBarHelper
            .setLightStatusBar(this, get<ThemeUseCase>().getCurrentTheme() == AppTheme.LIGHT)

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState != null) return
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        ft.add(
            R.id.fragment_container, BaseScreenFragment().apply {
                // A freshly constructed fragment has null arguments, so in practice a new Bundle
                // is created here.
                arguments =
                    (arguments ?: Bundle()).apply {
                        // A missing extra is stored as an empty string, so the fragment never
                        // reads a null id.
                        putString("EXTRA_CHILD_ID", intent?.getStringExtra("EXTRA_CHILD_ID") ?: "")
                        putString("EXTRA_TOPUP_ID", intent?.getStringExtra("EXTRA_TOPUP_ID") ?: "")
                    }
            }
        ).commit()
    }

    companion object {
        fun createIntent(context: Context, childId: String, topupId: String): Intent {
            return Intent(context, RecurringTopupDetailsActivity::class.java)
                    .apply {
                        putExtra("EXTRA_CHILD_ID", childId)
                        putExtra("EXTRA_TOPUP_ID", topupId)
                    }
        }
    }
}
