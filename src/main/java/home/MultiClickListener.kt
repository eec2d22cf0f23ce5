/*
 * Dispatches a click by action code: 0 starts the vault intro flow in the vault fragment's view
 * model scope. Any other code builds a claims partner URL from the member's and the current user's
 * claim ids, logs it and opens it with a VIEW intent.
 */
package home

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialogs.BaseCoroutineFragment
import logging.Logger
import app.settings.InsuranceSettingsFragment
import app.vaults.flow.VaultIntroFlow
import kotlinx.coroutines.launch

class MultiClickListener(val target: BaseCoroutineFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val url: String
        // Stays null when there is no current membership or member.
        var memberClaimId: String? = null
        val i = action
        val owner = target
        if (i == 0) {
            val fragment = owner as VaultFragment
            val vm = fragment.viewModel
            vm.viewModelScope.launch { VaultIntroFlow(vm).run() }
            return
        }
        run {
            val fragment = owner as InsuranceSettingsFragment
            val me = fragment.viewModel.me
            // With no current user, the click does nothing.
            if (me != null) {
                val memberships = fragment.viewModel.currentMembership
                if (memberships != null) {
                    val member = memberships.member
                    if (member != null) {
                        memberClaimId = member.claimId
                    }
                }
                url = "https://claims-partner.example/screenbreak/claim?clientID=" + memberClaimId + "&beneficiaryID=" + me.claimId
                Logger.instance.log("Url insurance: $url")
                // An implicit VIEW intent lets the system pick the app that handles the URI.
                val intent = Intent("android.intent.action.VIEW")
                intent.setData(Uri.parse(url))
                fragment.startActivity(intent)
                return@run
            }
        }
        return
    }
}
