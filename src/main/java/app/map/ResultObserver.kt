package app.map

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.atm.AtmMapActivity
import eu.ralnovik.android.atm.AtmMapViewModel
import eu.ralnovik.android.topup.TopupReasonFragment
import eu.ralnovik.android.topup.TopupViewModel

// kind 0 observes the ATM map screen, any other value the top-up reason screen
class ResultObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(result: Any?) {
        when (kind) {
            0 -> {
                val activity = target as AtmMapActivity
                // These casts throw ClassCastException if target or result do not match kind.
                val event = result as StateViewModel.UiEvent
                when (val effect = event as AtmMapViewModel.AtmEffect) {
                    is AtmMapViewModel.AtmEffect.ShowFeedback ->
                        activity.feedbackRenderer.render(activity.binding.root, effect.feedback, activity)
                    is AtmMapViewModel.AtmEffect.OpenNavigation -> {
                        // The destination is URL-encoded before it is put into the navigation URL.
                        val uri = Uri.parse(activity.getString(R.string.url_navigation, Uri.encode(effect.destination)))
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // The intent is limited to the Google Maps app.
                        intent.setPackage("com.google.android.apps.maps")
                        // If Google Maps is not installed, resolveActivity returns null and
                        // nothing is launched, which avoids ActivityNotFoundException.
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivity(intent)
                        }
                    }
                    AtmMapViewModel.AtmEffect.OpenSupport -> activity.supportLauncher.open()
                    else -> {}
                }
            }
            else -> {
                val fragment = target as TopupReasonFragment
                val event = result as StateViewModel.UiEvent
                // Other top-up effects are ignored.
                if (event is TopupViewModel.TopupEffect.OpenRecap) {
                    fragment.findNavController().navigate(R.id.topupRecapFragment, null)
                }
            }
        }
    }
}
