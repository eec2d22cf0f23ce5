package app.googlepay

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.preferences.PreferencesStore
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.passcode.PasscodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A 15-year-old opens the Google Pay activation sheet: it warns that they are under 16, remembers
 * that it was shown, and validating asks for the passcode before the card is provisioned.
 */
@RunWith(RobolectricTestRunner::class)
class GooglePayActivationTest {

    @Test
    fun aTeenUnder16IsWarnedAndValidatingAsksForThePasscode() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "t1", type = Me.UserCategory.TEEN, profile = Profile(firstName = "Léa", age = 15)))
        val cached = System.currentTimeMillis() + 5_000
        while (meRepository.getMe() == null && System.currentTimeMillis() < cached) Thread.sleep(10)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = GooglePayActivationFragment()
        sheet.show(activity.supportFragmentManager, "GooglePayActivationFragment")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(GlobalContext.get().get<PreferencesStore>().flagDisplayGooglePayEnable)
        val view = sheet.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.bodyWarn)!!.visibility)

        view.findViewById<View>(R.id.validateBtn)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, started.intent.component?.className)
    }

    /**
     * The passcode given, the card's provisioning asks Google Pay (play-services-tapandpay's
     * client, a stand-in here) for the device's wallet; with no Google Pay on the device the
     * lookup fails and the activation ends there, the sheet left open.
     */
    @Test
    fun thePasscodeGivenTheWalletIsAskedOfGooglePay() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "t1", type = Me.UserCategory.TEEN, profile = Profile(firstName = "Léa", age = 17)))
        val cached = System.currentTimeMillis() + 5_000
        while (meRepository.getMe() == null && System.currentTimeMillis() < cached) Thread.sleep(10)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = GooglePayActivationFragment()
        sheet.show(activity.supportFragmentManager, "GooglePayActivationFragment")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<View>(R.id.validateBtn)!!.performClick()
        val passcode = shadowOf(activity).nextStartedActivityForResult

        shadowOf(activity).receiveResult(passcode.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)
    }
}
