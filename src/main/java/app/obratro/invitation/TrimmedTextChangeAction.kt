/*
 * Text-change callback that stores the current text into the view model's mail with surrounding
 * whitespace trimmed, ignoring the position arguments.
 */
package app.obratro.invitation

import eu.ralnovik.android.obratro.ObratroInvitationDataFragment

class TrimmedTextChangeAction(private val fragment: ObratroInvitationDataFragment) :
    (CharSequence?, Int, Int, Int) -> Unit {

    override fun invoke(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        with(fragment.viewModel) {
            mail = charSequence.toString().trim()
        }
    }
}
