/*
 * Acts on the ATM map view model's one-off events through the activity's dialog, intents and user
 * session; every event it gets must be an AtmEffect.
 */
package atmmap

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.atm.AtmMapActivity
import eu.ralnovik.android.atm.AtmMapViewModel

/** The ATM map's events: a fee explanation, the navigation to an ATM, and customer service. */
class ActivityEventObserver(val activity: AtmMapActivity) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(event: StateViewModel.UiEvent) {
        // Any other UiEvent reaching this observer fails this cast with a ClassCastException.
        when (val effect = event as AtmMapViewModel.AtmEffect) {
            is AtmMapViewModel.AtmEffect.FeesInfo ->
                activity.permissionDialog.render(activity.binding.root, effect.feedbackModel, activity)
            is AtmMapViewModel.AtmEffect.MapsNavigation -> {
                // The address is URL-encoded first, so spaces or commas cannot break the
                // navigation URL.
                val uri = Uri.parse(activity.getString(R.string.url_navigation, Uri.encode(effect.address)))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage("com.google.android.apps.maps")
                // With the intent tied to the Maps package, this is null when Maps is missing, and
                // then nothing opens.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
            AtmMapViewModel.AtmEffect.Dismiss -> activity.userSession.openCustomerService()
        }
    }
}
