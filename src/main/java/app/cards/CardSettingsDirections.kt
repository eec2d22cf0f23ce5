package app.cards

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me

/** From the card page to the teen's Google Pay settings, for [me]. */
class RequestGooglePaySettingsTeen(
    val me: Me,
    val extras: Navigator.Extras,
) : NavDirections {
    override val actionId: Int = R.id.action_card_settings_to_google_pay_settings
    override val arguments: Bundle get() = bundleOf("memberId" to me.id)
}

/** From the card page to the transfer of the card's balance. */
object TransferDestinationTypeCard : NavDirections {
    override val actionId: Int = R.id.action_card_settings_to_transfer
    override val arguments: Bundle get() = Bundle()
}
