/*
 * Routes two unrelated callbacks through one `target` that is cast per entry point. A fragment
 * result can start the card-order flow and can open customer support. A listener event forwards
 * the target as device info to a player listener.
 */
package app.passcode.callbacks

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.cards.CardSettingsFragment
import app.di2.FlowType
import app.extensions2.canManageFamily
import eu.ralnovik.android.homeParent.HomeFlowActivity
import androidx.media3.common.Player
import androidx.media3.common.DeviceInfo
import androidx.media3.common.util.ListenerSet

/**
 * `target` is a CardSettingsFragment for fragment results and a DeviceInfo for listener
 * events.
 */
class CardOrderResultListener(
    private val target: Any,
) : ListenerSet.Event<Any?>, FragmentResultListener {
    /**
     * Both flags are read independently, so a bundle carrying both starts the order flow and also
     * contacts support; with neither flag it does nothing.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = target as CardSettingsFragment
        if (result.getBoolean("BUNDLE_KEY_CARD_ORDER", false)) {
            // A missing child id becomes an empty string rather than null before it reaches the
            // intent.
            val childId = result.getString("BUNDLE_KEY_CHILD_ID").orEmpty()
            HomeFlowActivity.createIntent(
                fragment.requireContext(),
                if (fragment.meRepository.getMe()?.canManageFamily() == true) {
                    FlowType.ORDER_CARD_PARENT_CUSTO_COLOR
                } else {
                    FlowType.ORDER_CARD_TEEN_CUSTO_COLOR
                },
                childId,
                null,
                true,
            ).also { activity ->
                fragment.startActivityForResult(activity, 27)
            }
        }
        if (result.getBoolean("BUNDLE_KEY_CONTACT_LOVE", false)) {
            fragment.customerService.contactSupport()
        }
    }

    override fun invoke(handlers: Any) {
        (handlers as Player.Listener).onDeviceInfoChanged(target as DeviceInfo)
    }
}
