package eu.ralnovik.android.obratro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.BaseActivity
import eu.ralnovik.android.R

/**
 * The invitation of a second parent, opened from the parent settings: it hosts the invitation's
 * graph (intro [ObratroInvitationIntroFragment], form, confirmation); each step's back arrow
 * finishes this activity.
 */
class ParentInvitationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.parentInvitationContainer }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.parentInvitationContainer, NavHostFragment.create(R.navigation.graph_obratro_invitation))
                .commit()
        }
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, ParentInvitationActivity::class.java)
    }
}
