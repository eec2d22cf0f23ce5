package eu.ralnovik.android.homeParent

import android.os.Looper
import app.preferences.DataStore
import com.google.firebase.messaging.RemoteMessage
import eu.ralnovik.android.common.controllers.FirebaseManager
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 41: a kard-link push names a child (child_id); the parent home's kard-link prompt, run by its one-off
 * checks, is for that child, not the first child of the family.
 */
@RunWith(RobolectricTestRunner::class)
class KardLinkPushChildTest {

    @Test
    fun theParentsKardLinkPromptIsForThePushedChild() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        meRepository.updateFamily(Family(listOf(Memberships(Me(id = "p1"), type = Me.UserCategory.PARENT),
            Memberships(Me(id = "a-kid"), type = Me.UserCategory.TEEN), Memberships(Me(id = "kid2"), type = Me.UserCategory.TEEN))))
        val store = GlobalContext.get().get<DataStore>(named("LorviNia"))
        Robolectric.buildService(FirebaseManager::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app@push")
            .addData("type", "lorviNiaModal.display").addData("action", "LORVINIA_MODAL").addData("child_id", "kid2").build())
        waitFor { meRepository.getMe() != null && meRepository.getFamily() != null && runBlocking { store.getString("CHILD_ID") } != null }

        val viewModel = GlobalContext.get().get<ParentHomeViewModel>()
        viewModel.refreshUserInfos()
        waitFor { viewModel.eventLiveData.value != null }

        assertEquals(ParentHomeViewModel.Action.LorviNia(kardId = "kid2"), viewModel.eventLiveData.value?.content)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
