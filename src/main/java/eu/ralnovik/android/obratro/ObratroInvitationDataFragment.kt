/*
 * Collects the other parent's phone number and mail, working with ObratroInvitationViewModel. Text
 * changes in both fields and clicks on the contact and submit buttons go to listener objects built
 * around this fragment. The view model's state switches the submit button on or off, and its
 * events go to ObratroDataObserver. Picking a contact takes two rounds: a granted permission
 * result under request code 23 opens the system contact picker under code 24. The picked contact's
 * result is then turned into a phone number that is written into the phone field.
 */
package eu.ralnovik.android.obratro

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doOnTextChanged
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.obratro.invitation.ObratroClickListener
import app.obratro.invitation.ObratroDataObserver
import app.obratro.invitation.RawTextChangeAction
import app.obratro.invitation.TrimmedTextChangeAction
import app.ui.text3.hideKeyboard
import app.ui2.viewBinding
import databinding.FragmentObratroDataBinding
import eu.ralnovik.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The invitation's form: the other parent's phone number (typed or picked from the contacts) and
 * mail; the button sends the invitation once both are valid, then the confirmation follows.
 */
class ObratroInvitationDataFragment : BaseCoroutineFragment() {

    /**
     * Koin's viewModel() ties the instance to this fragment, so its state and events outlive the
     * view being rebuilt.
     */
    val viewModel by viewModel<ObratroInvitationViewModel>()
    val binding by viewBinding(FragmentObratroDataBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflateView(R.layout.fragment_obratro_data, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            header.setOnBackClickListener {
                // The keyboard is hidden before finishing because the phone or mail field may
                // still have focus.
                hideKeyboard(requireContext(), requireView(), 0)
                requireActivity().finish()
            }
            // Both fields report each change to an action built around this fragment: the phone
            // text goes to the raw action and the mail text to the trimmed one.
            phoneInput.doOnTextChanged(RawTextChangeAction(this@ObratroInvitationDataFragment))
            mailInput.doOnTextChanged(TrimmedTextChangeAction(this@ObratroInvitationDataFragment))
            // The two buttons use listener classes of the same name from different packages,
            // app.obratro.invitation and app.ui, with 0 for the contact button and 1 for the
            // submit button.
            contactButton.setOnClickListener(ObratroClickListener(this@ObratroInvitationDataFragment, 0))
            submitButton.setOnClickListener(app.ui.ObratroClickListener(this@ObratroInvitationDataFragment, 1))
        }
        // The submit button's enabled flag follows each state the view model posts, and observing
        // with viewLifecycleOwner stops the updates once the view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { binding?.submitButton?.isEnabled = it.enableButton }
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ObratroDataObserver(this))
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The contacts permission asked by the contact button (23): once granted, the picker opens.
        if (requestCode == 23 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            // Request code 24 is matched in onActivityResult. An empty grantResults, as after a
            // cancelled request, gives null and opens nothing.
            startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 24)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The contact id is the last segment of the returned URI, so a URI ending in /42 gives
        // "42".
        val contactId = data?.data?.lastPathSegment
        // A contact with no phone row makes moveToFirst false, so the field keeps its text; use
        // closes the cursor in every case.
        if (requestCode != 24 || resultCode != android.app.Activity.RESULT_OK || contactId == null) return
        // The picked contact's first phone number fills the phone field.
        requireContext().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
            arrayOf(contactId),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) binding?.phoneInput?.setText(cursor.getString(0))
        }
    }
}
