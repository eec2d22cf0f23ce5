/*
 * Uses the Batch notification interceptor and the Koin graph as the test application set them up
 * at start. It marks the cached user as a parent and builds push extras with a referral action and
 * a nested com.batch bundle. It asks the interceptor for a builder, then reads the intent behind
 * the built notification's content PendingIntent without firing it.
 */
package app.push

import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.batch.android.Batch
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.MainParentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app registers its interceptor with Batch; a referral push Batch displays to a parent opens the referral tab. */
@RunWith(RobolectricTestRunner::class)
class BatchPushInterceptorJobTest {

    @Test
    fun aParentsReferralPushOpensTheReferralTab() {
        val app = RuntimeEnvironment.getApplication()
        // The cached user's category decides which home activity the push opens.
        GlobalContext.get().get<MeRepository2>().localDataSource.meCache.state.value = Me(id = "parent1", type = Me.UserCategory.PARENT)
        val extras = Bundle().apply {
            putString("action", "referral.show")
            putBundle("com.batch", Bundle().apply { putString("i", "push1") })
        }

        // The !! fails the test at once if no interceptor was registered with Batch.
        val builder = Batch.Push.notificationInterceptor!!.getPushNotificationCompatBuilder(app, NotificationCompat.Builder(app, "push"), extras, 1)

        val opened = shadowOf(builder.build().contentIntent).savedIntent
        assertEquals(MainParentActivity::class.java.name, opened.component!!.className)
        assertEquals(MainParentActivity.Tab.REFERRAL, opened.getSerializableExtra("tab"))
        // The nested com.batch bundle must reach the opened activity unchanged.
        assertEquals("push1", opened.getBundleExtra("com.batch")!!.getString("i"))
    }
}
