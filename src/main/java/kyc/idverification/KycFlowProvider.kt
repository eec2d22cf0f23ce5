package kyc.idverification

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Opens the steps of the identity check from [from], in the container that holds it. */
class KycFlowProvider(private val from: Fragment) {

    /** Shows the identity check's web page over [from], on the back stack of [fragmentManager]. */
    fun startIdVerification(fragmentManager: FragmentManager?) {
        val next = KycIdVerificationFragment()
        fragmentManager?.beginTransaction()
            ?.add((from.requireView().parent as View).id, next, next.fragmentTag)
            ?.addToBackStack(next.fragmentTag)
            ?.commit()
    }
}

/** The navigation [T] offers from this fragment; [T] is built from the fragment. */
inline fun <reified T : Any> Fragment.navigateFrom(): T =
    T::class.java.getConstructor(Fragment::class.java).newInstance(this)
