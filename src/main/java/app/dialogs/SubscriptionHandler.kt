/*
 * One object serving three roles for a host passed as Any. It is a confetti generator drawing a
 * randomly scaled emoji, a result callback refreshing a SubscriptionActivity, and a scroll
 * listener feeding positions to a VaultFragment. Each role casts target to the type it needs, so a
 * mismatched target throws.
 */
package app.dialogs

import eu.ralnovik.android.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.github.jinatonic.confetti.ConfettoGenerator
import eu.ralnovik.android.settings.SubscriptionActivity
import home.VaultFragment
import kotlinx.coroutines.launch
import com.github.jinatonic.confetti.confetto.BitmapConfetto
import java.util.Random

class SubscriptionHandler(val target: Any) : NestedScrollView.OnScrollChangeListener,
    ActivityResultCallback<ActivityResult>,
    ConfettoGenerator {

    override fun generateConfetto(random: Random): BitmapConfetto {
        val min = 0.8
        val max = 1.4

        val emoji = BitmapFactory.decodeResource(
            (target as Context).resources,
            R.drawable.illustration_subscription_emoji
        )
        // Get a random number between the min and max for the scale
        val scale = kotlin.random.Random.nextDouble(min, max)
        // The scale is in [0.8, 1.4): a 100 px wide emoji at 1.2 becomes 120 px wide.
        val scaledEmoji = Bitmap.createScaledBitmap(
            emoji!!,
            (emoji.width * scale).toInt(),
            (emoji.height * scale).toInt(),
            true
        )

        return BitmapConfetto(scaledEmoji)
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as SubscriptionActivity
        // The result itself is ignored; any outcome triggers a refresh.
        activity.launch {
            activity.refresh()
        }
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {

        val fragment = target as VaultFragment
        // Each scroll event launches its own coroutine, which is cancelled along with the
        // fragment's lifecycle.
        fragment.lifecycleScope.launch {
            fragment.resumeHome(scrollY, oldScrollY)
        }
    }
}
