package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import eu.ralnovik.android.R
import eu.ralnovik.android.userinfos.child.GarveBexActivity
import eu.ralnovik.android.userinfos.child.editphone.GarveBexEditPhoneNumberFragment

/**
 * Result of the passcode screen that the child recap opens before a phone number is edited: with
 * RESULT_OK and the typed passcode, the edit-phone step opens for the activity's child; otherwise
 * the recap stays.
 */
class ChildInfosResultCallback(
    private val activity: GarveBexActivity,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val passcode = result.data?.getStringExtra("passcode")
        if (result.resultCode != Activity.RESULT_OK || passcode == null) return
        Navigation.findNavController(activity.binding.fragmentContainer).navigate(
            R.id.destination_infos_child_edit_phone_number,
            bundleOf(
                GarveBexEditPhoneNumberFragment.ARGS_CHILD_ID to activity.childId,
                GarveBexEditPhoneNumberFragment.ARGS_PASSCODE to passcode
            )
        )
    }
}
