/*
 * On click, puts the sign-in view into its loading state, clears focus from the phone field and
 * passes the field's text to onClick.
 */
package app.ui

import android.view.View
import eu.ralnovik.android.designsystem.SigninPhone

class PhoneSigninClickListener(
    private val fragmentView: SigninPhone,
    private val onClick: (String) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragmentView.setLoading(true)
        fragmentView.binding?.edPhone?.clearFocus()
        return onClick(fragmentView.binding?.edPhone?.text.toString())
    }
}
