/*
 * Hosts the yearly plan flow. Launcher puts the entry point's string value into the intent, and
 * onCreate reads that value back, turns it into the matching EntryPointSource and puts a
 * YearlyMediatorFragment into the fragment container.
 */
package eu.ralnovik.android.yearly

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.dialogs.BaseActivity
import databinding.ActivityYearlyBinding
import eu.ralnovik.android.R
import yearly.plan.YearlyMediatorFragment
import app.feedback.bindToActivity

class YearlyActivity : BaseActivity() {

    object Launcher {

        fun createIntent(context: Context, source: AnalyticsEvent.TrialStatusEvent.EntryPointSource?): Intent {
            return Intent(context, YearlyActivity::class.java).apply {
                // A null source stores a null extra, so getString returns null on the other side
                // and no entry point is passed on.
                putExtra(ARGS_ORIGIN, source?.value)
            }
        }
    }

    companion object {

        /**
         * Private key that both Launcher and onCreate use, so a value can only be set through
         * createIntent.
         */
        private const val ARGS_ORIGIN = "ARGS_ORIGIN"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityYearlyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindToActivity(this, binding.root)

        val extras = intent.extras
        // A missing extra and a missing bundle both end as null here.
        val sourceString = extras?.getString(ARGS_ORIGIN)
        // The origin is passed by its key; a key that matches no entry point fails fast
        val entryPointSource = sourceString?.let { origin ->
            AnalyticsEvent.TrialStatusEvent.EntryPointSource.values().first { it.value == origin }
        }

        // The replace runs on each onCreate call.
        supportFragmentManager.commit {
            replace(R.id.fragment_container, YearlyMediatorFragment.Factory.newInstance(entryPointSource, null, false))
        }
    }
}
