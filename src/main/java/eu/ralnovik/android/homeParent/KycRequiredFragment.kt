/*
 * Shows the KYC-required screen and attaches an InfoDialogClickListener to its action button once
 * the view exists.
 */
package eu.ralnovik.android.homeParent

import android.os.Bundle
import android.view.View

import app.childselect.InfoDialogClickListener
import app.dialogs.BaseCoroutineFragment
import app.ui2.viewBinding

import eu.ralnovik.android.R

class KycRequiredFragment :
    BaseCoroutineFragment(R.layout.fragment_kyc_required2) {


    /**
     * Built through KycBindingFactory and may be null, hence the safe calls below.
     */
    private val binding by viewBinding(KycBindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.actionButton?.setOnClickListener(InfoDialogClickListener(this))
    }

    companion object
}
