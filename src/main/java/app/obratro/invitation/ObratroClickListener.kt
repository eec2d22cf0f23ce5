/*
 * Routes a view click to one of two targets chosen by an integer tag. With tag 0 the target is
 * taken to be the invitation fragment, and the click opens the contact picker if contact read
 * permission is already granted or asks for it otherwise. With any other tag the target is taken
 * to be a card list item, and its click callback receives the item itself with the link action.
 */
package app.obratro.invitation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.view.View
import androidx.core.content.ContextCompat
import eu.ralnovik.android.obratro.ObratroInvitationDataFragment
import eu.ralnovik.android.topup.cards.CardListAdapter

// kind 0 opens the contact picker of the obratro invitation screen, any other value forwards an add-card click
class ObratroClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The cast throws if the target passed with tag 0 is not this fragment type.
                val fragment = target as ObratroInvitationDataFragment
                if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 24)
                } else {
                    // Request code 23 comes back with the permission answer and 24 comes back with
                    // the picked contact, so the fragment's callbacks can tell the two requests
                    // apart.
                    fragment.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 23)
                }
            }
            else -> {
                val item = target as CardListAdapter.CardListItem
                item.onItemClicked(item, CardListAdapter.ClickAction.ACTION_LINK)
            }
        }
    }
}
