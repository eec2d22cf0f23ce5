/*
 * Hosts ListTransactionFragment in a plain fragment container, tints the status bar to match the
 * current theme, and passes the launching intent's EXTRA_CHILD_ID on to the fragment.
 */
package eu.ralnovik.android.homeParent.child.transaction

import android.os.Bundle

import app.binding.FragmentContainerBinding
import app.dialogs.BaseActivity
import app.theme.ThemeUseCase
import app.theme2.AppTheme
import app.transactions3.ListTransactionFragment
import app.ui.text3.StatusBarHelper

import eu.ralnovik.android.R
import org.koin.android.ext.android.get

class ListTransactionActivity : BaseActivity() {
    companion object {
        const val NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)


        //apply light (or dark) to status bar
        StatusBarHelper.setLightStatusBar(this, get<ThemeUseCase>().getCurrentTheme() == AppTheme.LIGHT)

        // The fragment is added only on first creation; on recreation it is restored from the saved state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
            R.id.fragment_container,
            ListTransactionFragment().apply {
                // Adds to any arguments the fragment already holds instead of replacing them; a
                // fresh fragment has none, so a new Bundle is used.
                arguments = (this.arguments ?: Bundle()).apply {
                    // A missing extra or a missing intent becomes an empty string, so the fragment
                    // always receives a non-null child id.
                    putString(
                        "EXTRA_CHILD_ID", (intent?.getStringExtra("EXTRA_CHILD_ID") ?: "")
                    )
                }
            })
            .commit()
    }

}
