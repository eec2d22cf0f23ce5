/*
 * Hosts the upsell navigation graph in an activity. It reads an optional feature name and a teen
 * flag from its intent extras and passes both to the graph as start arguments, while the companion
 * builds the matching intent.
 */
package eu.ralnovik.android.upsell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.dialogs.BaseActivity
import app.feedback.bindToActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import eu.ralnovik.android.R
import app.binding.CoordinatorFragmentSecondBinding

class UpsellActivity : BaseActivity() {

    private val binding: CoordinatorFragmentSecondBinding by lazy {
        CoordinatorFragmentSecondBinding.inflate(layoutInflater)
    }

    /**
     * Null when there are no extras or no feature extra; createIntent leaves the extra out for an
     * empty name, so an empty name also arrives here as null.
     */
    private val feature: String? by lazy {
        intent.extras?.run {
            getString(ARG_FEATURE)
        }
    }

    private val askedByTeen: Boolean by lazy {
        intent.extras?.getBoolean(
            ARG_ASKED_BY_TEEN
        ) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindToActivity(this, binding.coordinatorLayout)
        // The graph is set in a posted runnable that runs after onCreate returns. The fragment at
        // fragment_container must be a NavHostFragment or the cast throws, and the bundle keys
        // must match the ones UpsellFragment reads.
        binding.fragmentContainer.post {
            (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
                .setGraph(R.navigation.graph_upsell, bundleOf("feature" to feature, "askedByTeen" to askedByTeen))
        }
    }

    companion object IntentFactory {
        private const val ARG_FEATURE = "ARGS_FEATURE"
        private const val ARG_ASKED_BY_TEEN = "ARGS_ASKED_BY_TEEN"

        fun createIntent(
            context: Context,
            feature: String? = null,
            askedByTeen: Boolean = false
        ) = Intent(context, UpsellActivity::class.java).apply {
            if (!feature.isNullOrEmpty()) {
                putExtra(ARG_FEATURE, feature)
            }

            // The flag is always written, so the activity reads false only when the caller passed
            // false.
            putExtra(ARG_ASKED_BY_TEEN, askedByTeen)
        }

        /** The upsell screen for [feature], not asked by a teen. */
        fun createIntentOrDefault(context: Context, feature: String? = null) = createIntent(context, feature)
    }
}
