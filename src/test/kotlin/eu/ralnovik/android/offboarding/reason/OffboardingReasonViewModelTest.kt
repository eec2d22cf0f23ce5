/*
 * Checks OffboardingReasonViewModel on its own, built on a hand-made repository stack with a plain
 * OkHttpClient and no mock server. After each tap the test drains the main looper and reads the
 * newest Screen from stateLiveData, and it calls handlers only from that newest state. The picked
 * reason is read back from OffboardingRepository.selectedReason, and the step to open next comes
 * out through eventLiveData.
 */
package eu.ralnovik.android.offboarding.reason

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.rib.ApiService
import app.rib.OffboardingInfo
import app.subscription.DowngradePlanUseCase
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.offboarding.reason.OffboardingReasonViewModel.State.ViewStep
import offboarding.OffboardingInfosUseCase
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import repository.OffboardingRepository

/**
 * Choosing why the account is closed: every reason is offered with "other" last, close stays off
 * until one is picked, a second tap unpicks it, and closing keeps the picked reason for the flow
 * (with "other", closing opens the free-text step).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffboardingReasonViewModelTest {

    @Test
    fun thePickedReasonIsKeptWhenClosing() {
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // Unlike the job tests, no mock server sits behind this client.
        val client = OkHttpClient()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        val subscriptions = SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder())
        val meRepository = MeRepository2(
            store,
            subscriptions,
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        val offboardingRepository = OffboardingRepository(ApiService(executor))
        val viewModel = OffboardingReasonViewModel(
            FeedbackEventBus(),
            meRepository,
            offboardingRepository,
            OffboardingInfosUseCase(meRepository, DowngradePlanUseCase(subscriptions), offboardingRepository)
        )
        val mainLooper = shadowOf(Looper.getMainLooper())
        // Lets the view model publish its first Screen before it is read.
        mainLooper.idle()

        val first = viewModel.stateLiveData.value!!.step as ViewStep.Screen
        // One entry per OffboardingInfo value.
        assertEquals(OffboardingInfo.values().size, first.reasonList.size)
        assertFalse(first.closeButtonEnabled)
        assertEquals(UiText.ResourceText(R.string.offboarding_reason_other), first.reasonList.last().label)

        // Picking a reason enables close and leaves exactly one entry selected.
        first.reasonList.first().onReasonSelected()
        mainLooper.idle()
        val picked = viewModel.stateLiveData.value!!.step as ViewStep.Screen
        assertTrue(picked.closeButtonEnabled)
        assertEquals(1, picked.reasonList.count { it.isSelected })

        // Tapping the selected entry again clears the pick, so close goes back to disabled.
        picked.reasonList.first { it.isSelected }.onReasonSelected()
        mainLooper.idle()
        assertFalse((viewModel.stateLiveData.value!!.step as ViewStep.Screen).closeButtonEnabled)

        (viewModel.stateLiveData.value!!.step as ViewStep.Screen).reasonList.last().onReasonSelected()
        // Picks the last entry, other, so closing below saves OTHER.
        mainLooper.idle()
        (viewModel.stateLiveData.value!!.step as ViewStep.Screen).onCloseButtonClick()
        mainLooper.idle()
        // The pick is stored in the repository, where later steps can read it.
        assertEquals(OffboardingInfo.OTHER, offboardingRepository.selectedReason.value)
        // "Other" is not sent here: closing moves on to the free-text step.
        assertEquals(OffboardingReasonViewModel.OffboardingStep.Other, viewModel.eventLiveData.value?.content)
    }
}
