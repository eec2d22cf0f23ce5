/*
 * Builds the forgot-passcode navigation graph at run time and installs it on the activity's
 * fragment container. The start destination receives the activity's phone number under
 * ARGS_PHONE_NUMBER.
 */
package pritelor.ui

import eu.ralnovik.android.R
import eu.ralnovik.android.priteLor.PriteLorActivity
import androidx.core.os.bundleOf
import androidx.navigation.Navigation

class OpenPriteLorGraph(private val activity: PriteLorActivity) : Runnable {
    override fun run() {

        val stepperHost = activity.binding.fragmentContainer
        val controller = Navigation.findNavController(stepperHost)
        val inflater = controller.navInflater
        val graph = inflater.inflate(R.navigation.graph_forgot_passcode)
        val phoneNumberArg = "ARGS_PHONE_NUMBER" to activity.phoneNumber
        // setGraph replaces any graph already set on this controller.
        controller.setGraph(graph, bundleOf(phoneNumberArg))
    }
}
