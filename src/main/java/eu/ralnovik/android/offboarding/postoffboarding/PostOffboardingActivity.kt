/*
 * Hosts the post-offboarding flow. The launcher intent starts the activity in a fresh task, and
 * onCreate inflates the layout and attaches the post-offboarding navigation graph to the nav host
 * fragment inside it.
 */
package eu.ralnovik.android.offboarding.postoffboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.dialogs.BaseActivity
import androidx.navigation.fragment.NavHostFragment
import app.feedback.bindToActivity
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.PostOffboardingActivityBinding

class PostOffboardingActivity : BaseActivity() {

    private val binding by lazy {
        PostOffboardingActivityBinding.inflate(layoutInflater)
    }

    companion object Launcher {
        fun newIntent(context: Context) =
            Intent(context, PostOffboardingActivity::class.java).apply {
                // CLEAR_TASK must be paired with NEW_TASK; together they clear the existing task,
                // so Back cannot return to screens shown before offboarding.
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nav host fragment only exists after this layout is set, so the graph lookup below
        // must come after setContentView.
        setContentView(binding.root)
        bindToActivity(this, binding.root)
        (supportFragmentManager.findFragmentById(R.id.fragmentcontainerviewNavHost) as NavHostFragment)
            .navController.setGraph(R.navigation.graph_post_offboarding)
    }
}
