package eu.ralnovik.android.homeParent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import eu.ralnovik.android.R

/** The sheet shown for a child whose account is not approved yet; its button closes it. */
class PendingChildFragment : BaseCoroutineFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateView(R.layout.fragment_pending_child, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<View>(view, R.id.btnValidate).setOnClickListener { closeSelf() }
    }
}
