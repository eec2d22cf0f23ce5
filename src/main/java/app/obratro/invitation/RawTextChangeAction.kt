/*
 * Text-change callback that copies the whole current text, untrimmed, into the view model's phone
 * number and ignores the position arguments.
 */
package app.obratro.invitation

import eu.ralnovik.android.obratro.ObratroInvitationDataFragment

class RawTextChangeAction(private val fragment: ObratroInvitationDataFragment) :
    (CharSequence?, Int, Int, Int) -> Unit {

    override fun invoke(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        with(fragment.viewModel) {
            phoneNumber = charSequence.toString()
        }
    }
}
