/*
 * Drives AccountStatusOverlay.showAccountStatus with a user category and a KYC alert inside a
 * hosted fragment, then inspects the latest AlertDialog through ShadowDialog. The overlay's
 * overlayShown and dialogShown flags are checked alongside the dialog's visibility, so a test
 * fails if either one falls out of step. Before any button click the tests idle the looper for two
 * seconds, because the dialog buttons ignore clicks within a second.
 */
package app.dialog

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.home.HomeContract.KycAlert
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home's account-status alerts: a blocked teen gets the overlay, a pending adult the checking dialog, a blocked adult the blocked dialog. */
@RunWith(RobolectricTestRunner::class)
class AccountStatusOverlayTest {

    /**
     * An empty subclass so the test can host a BaseCoroutineFragment, which showAccountStatus
     * receives as its first argument.
     */
    class Host : BaseCoroutineFragment()

    private fun host(): Host {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        /**
         * The theme is set before create() so the activity and the dialogs inflated from it
         * resolve their theme attributes.
         */
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.create().start().resume().get()
        /**
         * commitNow attaches the fragment synchronously, so it is added and has a context as soon
         * as host() returns.
         */
        return Host().also { activity.supportFragmentManager.beginTransaction().add(it, "host").commitNow() }
    }

    @Test
    fun aBlockedTeenSeesTheOverlayOnceUntilItsButtonClosesIt() {
        val fragment = host()
        val overlay = AccountStatusOverlay()
        overlay.showAccountStatus(fragment, Me(type = Me.UserCategory.TEEN), KycAlert.BLOCKED)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing && overlay.overlayShown)
        assertEquals(fragment.getString(R.string.overlay_account_blocked_minor_title), dialog.findViewById<TextView>(R.id.dialogTitle)!!.text)

        // A second call for the same blocked teen must not stack a new dialog: the latest dialog
        // is still the first one.
        overlay.showAccountStatus(fragment, Me(type = Me.UserCategory.TEEN), KycAlert.BLOCKED)
        assertTrue(ShadowDialog.getLatestDialog() === dialog)

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // past the buttons' one-second click throttle
        dialog.findViewById<TextView>(R.id.dialogCTA)!!.performClick()
        // Runs pending main-looper tasks so the click's effects settle before the dialog and the
        // flag are read.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing || overlay.overlayShown)
    }

    @Test
    fun aPendingAdultSeesTheCheckingDialogAndATeenNothing() {
        val fragment = host()
        val overlay = AccountStatusOverlay()
        // A teen with a pending check gets neither the overlay nor a dialog, so both flags stay
        // false.
        overlay.showAccountStatus(fragment, Me(type = Me.UserCategory.TEEN), KycAlert.PENDING)
        assertFalse(overlay.overlayShown || overlay.dialogShown)

        overlay.showAccountStatus(fragment, Me(type = Me.UserCategory.ADULT), KycAlert.PENDING)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(fragment.getString(R.string.kyc_checking_title), dialog.findViewById<TextView>(R.id.dialogPendingTitle)!!.text)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        dialog.findViewById<TextView>(R.id.buttonPending)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing || overlay.dialogShown)
    }

    @Test
    fun aBlockedAdultSeesTheBlockedDialogWithItsStartButton() {
        val fragment = host()
        val overlay = AccountStatusOverlay()
        overlay.showAccountStatus(fragment, Me(type = Me.UserCategory.ADULT), KycAlert.BLOCKED)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing && overlay.dialogShown)
        assertEquals(fragment.getString(R.string.account_blocked_start), dialog.findViewById<TextView>(R.id.buttonBlockedStart)?.text?.toString())
        // The blocked dialog has no pending title view, which tells it apart from the checking
        // dialog's layout.
        assertNull(dialog.findViewById<TextView>(R.id.dialogPendingTitle))
    }
}
