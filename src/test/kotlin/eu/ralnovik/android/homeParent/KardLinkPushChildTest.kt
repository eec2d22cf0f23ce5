/*
 * Delivers a kard-link push that names a child straight to the messaging service, then opens the
 * parent home and checks which child the kard-link screen is launched for. The family is seeded
 * with two children so the pushed child ("kid2") is not the first one; taking the first child
 * would give "a-kid" and fail the final assertion. Control passes from the push handler, through
 * the repository and the "LorviNia" store, to the home's one-off checks, which start
 * LorviNiaActivity. The home is built only after the push state has settled, and every started
 * intent is collected before the home is torn down.
 */
package eu.ralnovik.android.homeParent

import android.content.Intent
import android.os.Looper
import app.preferences.DataStore
import com.google.firebase.messaging.RemoteMessage
import eu.ralnovik.android.common.controllers.FirebaseManager
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.lorvinia.root.LorviNiaActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A kard-link push names a child (child_id); the parent home's one-off checks open the kard-link
 * screen for that child, not the first child of the family.
 */
@RunWith(RobolectricTestRunner::class)
class KardLinkPushChildTest {

    @Test
    fun theParentHomeOpensTheKardLinkScreenForThePushedChild() {
        // The repository comes from the global Koin context, so the push handler and the home both
        // see the same me and family that this test seeds.
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        // Order matters: "a-kid" comes before "kid2", so a screen opened for the first child would
        // carry "a-kid" instead of the pushed id.
        meRepository.updateFamily(Family(listOf(Memberships(Me(id = "p1"), type = Me.UserCategory.PARENT),
            Memberships(Me(id = "a-kid"), type = Me.UserCategory.TEEN), Memberships(Me(id = "kid2"), type = Me.UserCategory.TEEN))))
        val store = GlobalContext.get().get<DataStore>(named("LorviNia"))
        // The service is created through Robolectric and the message is handed to
        // onMessageReceived directly, so no real push delivery is involved.
        Robolectric.buildService(FirebaseManager::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app@push")
            .addData("type", "lorviNiaModal.display").addData("action", "LORVINIA_MODAL").addData("child_id", "kid2").build())
        // The home must not be built until the push handling has finished: the wait ends only once
        // me and family are loaded and the store holds a CHILD_ID value.
        waitFor { meRepository.getMe() != null && meRepository.getFamily() != null && runBlocking { store.getString("CHILD_ID") } != null }

        val application = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(MainParentActivity::class.java,
            MainParentActivity.createIntent(application, MainParentActivity.Tab.FAMILY)).setup()
        val started = mutableListOf<Intent>()
        // Each nextStartedActivity call removes one intent, so all of them are drained into the
        // list until it returns null; the loop repeats until a LorviNiaActivity launch is among
        // them.
        waitFor { generateSequence { shadowOf(application).nextStartedActivity }.toCollection(started)
            started.any { it.component?.className == LorviNiaActivity::class.java.name } }
        home.pause().stop().destroy()
        // Lets work posted during teardown run before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // single also fails if LorviNiaActivity was started twice, so a duplicate launch counts as
        // a failure, not just a missing one.
        val kardLink = started.single { it.component?.className == LorviNiaActivity::class.java.name }
        assertEquals("kid2", kardLink.getStringExtra("ARGS_CHILD_ID"))
    }

    /**
     * Polls for up to 10 seconds. Each round advances the main looper by 20 ms and sleeps 10 ms of
     * real time so background threads can progress. On timeout it returns silently, and the
     * assertion that follows reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
