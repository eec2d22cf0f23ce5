/*
 * Hosts the card settings screen for one child. onCreate inflates the layout, checks that the
 * fragment container exists and wraps the root in a CoordinatorBinding. On first creation only, it
 * adds a CardSettingsFragment built from the child ID extra. Launch it with
 * IntentFactory.createIntent so the extra key matches the one onCreate reads.
 */
package eu.ralnovik.android.card.childcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.dialogs.BaseActivity
import app.cards.CardSettingsFragment
import app.binding.CoordinatorBinding
import eu.ralnovik.android.R
import app.feedback.bindToActivity

class ChildCardActivity : BaseActivity() {
    lateinit var binding: CoordinatorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflatedView = layoutInflater.inflate(R.layout.activity_child_card, null, false)
        // Fails fast, naming the missing resource, because the fragment transaction below targets
        // this container ID.
        ViewBindings.findChildViewById<FragmentContainerView>(inflatedView, R.id.fragment_container_view) ?: run {
            throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.fragment_container_view )}")
        }
        // The cast assumes the layout's root is a CoordinatorLayout; any other root throws
        // ClassCastException.
        val activityChildCardBinding = CoordinatorBinding(inflatedView as CoordinatorLayout)
        this.binding = activityChildCardBinding

        setContentView(activityChildCardBinding.root)

        // A missing extra becomes an empty string, so the fragment always gets a non-null ID.
        val extraChildId = intent.getStringExtra("EXTRA_CHILD_ID") ?: ""

        bindToActivity(this, activityChildCardBinding.root)

        // After recreation the fragment manager restores the existing fragment, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container_view, CardSettingsFragment.newInstance(extraChildId))
                .commit()
        }
    }

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            childId: String,
        ): Intent {
            return Intent(context, ChildCardActivity::class.java).apply {
                putExtra("EXTRA_CHILD_ID", childId)
            }
        }
    }
}
