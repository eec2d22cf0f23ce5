/*
 * Shows a confirmation screen after Google Pay activation, built from its view binding. The
 * header's back action and the primary button both just finish the activity. The analytics tracker
 * is fetched from the Koin scope on first access only, under a lock, and reused afterwards.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.googlepay

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.binding.GoogleActivationSuccessBinding
import app.dialogs.BaseActivity
import app.extensions.setSafeOnClickListener
import org.koin.android.ext.android.getKoinScope

/**
 * Displays a success screen after the user has activated Google Pay
 */
internal class GooglePayActivationSuccessActivity : BaseActivity() {
    lateinit var binding: GoogleActivationSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is lateinit, so it must be assigned here before the listeners below use it.
        binding = GoogleActivationSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.header.setOnBackClickListener { finish() }
        binding.primaryButton.setSafeOnClickListener {
            finish()
        }
    }

    val tracker: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(AnalyticsTracker::class, null, null)
    }
}
