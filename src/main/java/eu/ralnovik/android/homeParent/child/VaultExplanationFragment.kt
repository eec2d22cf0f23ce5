/*
 * Inflates the vault explanation layout and, once the view exists, attaches a NavClickListener
 * built from this fragment and 0 to its single button.
 */
package eu.ralnovik.android.homeParent.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding.SingleButtonBinding
import app.childdetail.NavClickListener
import app.dialogs.BaseCoroutineFragment
import app.ui2.viewBinding
import eu.ralnovik.android.designsystem.KButton

import eu.ralnovik.android.R

class VaultExplanationFragment : BaseCoroutineFragment() {

    /**
     * Wraps the view's R.id.button as a KButton; requireViewById throws when no view with that id
     * exists, so the layout and this lookup must stay in step.
     */
    private val binding: SingleButtonBinding? by viewBinding { SingleButtonBinding(it.requireViewById<KButton>(R.id.button)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vault_explanation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.button?.setOnClickListener(NavClickListener(this, 0))
    }

    internal companion object
}
