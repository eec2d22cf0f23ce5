/*
 * Checks the referral how-to steps: a teen with code "ANNA12" is stored in the user repository of
 * the running Koin graph, the view model is taken from that graph, and the main looper is idled
 * until an InfosStep with items appears.
 */
package referral.teen.ui

import android.os.Looper
import app.elledex.SimpleStepItem
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.referral.teen.data.Referral
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.updateMeStored

/** Job: a teen opens the referral how-to sheet: their code to share, the friend's validation, the reward (5 € when the server gives none). */
@RunWith(RobolectricTestRunner::class)
class ReferralTeenInfoViewModelTest {

    @Test
    fun theSheetShowsTheTeensOwnCodeAndTheDefaultReward() {
        // The stored variant waits until getMe() returns this user, so the view model reads it and
        // not an earlier one.
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "t1", type = Me.UserCategory.TEEN, referral = Referral(code = "ANNA12")))
        val viewModel = GlobalContext.get().get<ReferralTeenInfoViewModel>()

        var infos: List<SimpleStepItem> = emptyList()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s; the list stays empty until the step is an InfosStep.
        while (infos.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            infos = (viewModel.stateLiveData.value?.step as? ReferralTeenInfoViewModel.Step.InfosStep)?.infos.orEmpty()
        }

        assertEquals(3, infos.size)
        val code = listOf(UiText.ResourceText.TextArg.DynamicStringArg("ANNA12"))
        assertEquals(UiText.ResourceText(R.string.referral_teen_info_share_code, code), infos[0].text)
        // The third step carries the reward as the string "5", since this Referral gives none.
        assertEquals(UiText.ResourceText(R.string.referral_teen_info_referral_gift, listOf(UiText.ResourceText.TextArg.DynamicStringArg("5"))), infos[2].text)
    }
}
