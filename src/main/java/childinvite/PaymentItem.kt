/*
 * A fragment that shows a message built from a name passed in its arguments, plus a button that
 * closes it. A flag in the same arguments shows or hides that button. createInstance is the
 * intended way to build it: it writes both values that onViewCreated later reads.
 */
package childinvite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import eu.ralnovik.android.R

/**
 * The sheet telling the parent that a child has still to activate their account (the child's
 * identity check); opened from the child list and the child's KYC banner.
 */
class PaymentItem : BaseCoroutineFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateView(R.layout.fragment_child_activation, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, an empty Bundle is used instead. The name then becomes an empty
        // string, and getBoolean returns false, which hides the button.
        val args = arguments ?: Bundle()
        ViewCompat.requireViewById<TextView>(view, R.id.tvMessage).text =
            getString(R.string.child_activation_title, args.getString(EXTRA_CHILD_NAME).orEmpty())
        ViewCompat.requireViewById<View>(view, R.id.btnValidate).apply {
            isVisible = args.getBoolean(EXTRA_SHOW_BUTTON)
            setOnClickListener { closeSelf() }
        }
    }

    companion object {
        const val EXTRA_CHILD_NAME = "EXTRA_CHILD_NAME"
        const val EXTRA_SHOW_BUTTON = "EXTRA_SHOW_BUTTON"

        fun createInstance(childName: String, showButton: Boolean): PaymentItem = PaymentItem().apply {
            // Adds both values to any existing arguments rather than replacing them.
            arguments = (arguments ?: Bundle()).apply {
                putString(EXTRA_CHILD_NAME, childName)
                putBoolean(EXTRA_SHOW_BUTTON, showButton)
            }
        }
    }
}
