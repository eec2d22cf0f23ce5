/*
 * Builds the launch intent for the payment flow and hosts that flow: the caller's direction and
 * starting contacts tab travel as enum ordinals in intent extras. onCreate inflates the payment
 * layout, checks that its nav host exists, installs it as content, attaches the payment navigation
 * graph to that host and then binds feedback to the activity.
 */
package eu.ralnovik.android.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.dialogs.BaseActivity
import app.feedback.bindToActivity
import app.payment.ContactsPayload
import eu.ralnovik.android.R
import eu.ralnovik.android.payment.contacts.PaymentSetupContactsFragment

class PaymentActivity : BaseActivity() {
    companion object Navigator {
        fun createIntent(
            context: Context,
            paymentDirection: ContactsPayload,
            startTab: PaymentSetupContactsFragment.ContactsTab
        ): Intent {
            // Both enums are stored by ordinal, so any reader must decode them against the same
            // constant order, and reordering either enum changes what an existing intent means.
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra(ARGS_PAYMENT_DIRECTION, paymentDirection.ordinal)
            intent.putExtra(ARGS_START_INDEX, startTab.ordinal)
            return intent
        }

        const val ARGS_PAYMENT_DIRECTION = "ARGS_PAYMENT_DIRECTION"
        const val ARGS_START_INDEX = "ARGS_START_INDEX"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(eu.ralnovik.android.R.layout.activity_payment, null, false)
        // The layout must contain the payment nav host
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.navhost_payment) == null) {
            val resourceName = view.resources.getResourceName(R.id.navhost_payment)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val rootView = view as CoordinatorLayout?
        rootView?.let {
            setContentView(it)
            // The layout's nav host names no graph (aapt v1 has no navigation resources in layouts)
            (supportFragmentManager.findFragmentById(R.id.navhost_payment) as NavHostFragment).navController
                .setGraph(R.navigation.graph_payment)
            bindToActivity(this, rootView)
        }
        setHomeEnabled(true)
    }
}
