package app.onboarding2

import android.Manifest
import android.view.View

/**
 * Picks the teen's phone number from the contacts: asks to read them (request 23); once allowed,
 * the fragment opens the contact picker and fills the field with the picked number.
 */
class TeenContactPickListener(private val fragment: ChildPhoneFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 23)
    }
}
