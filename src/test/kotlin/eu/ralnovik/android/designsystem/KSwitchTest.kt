/*
 * Puts a KSwitch into the loading state and disables it. It then checks that the inner
 * SwitchCompat is GONE, the Lottie loader is VISIBLE, and the whole view is drawn at half alpha.
 */
package eu.ralnovik.android.designsystem

import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.airbnb.lottie.LottieAnimationView
import eu.ralnovik.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KSwitchTest {

    @Test
    fun loadingSwapsTheSwitchForTheLoaderAndDisablingDims() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)
        // The null attribute set makes the widget fall back to its defaults.
        val kswitch = KSwitch(context, null)

        kswitch.setLoading(true)
        kswitch.isEnabled = false

        // The loader and the switch are looked up by id inside the KSwitch, which shows that both
        // are its own children.
        assertEquals(View.GONE, kswitch.findViewById<SwitchCompat>(R.id.switch_kswitch)!!.visibility)
        assertEquals(View.VISIBLE, kswitch.findViewById<LottieAnimationView>(R.id.loader_kswitch)!!.visibility)
        assertEquals(0.5f, kswitch.alpha)
    }
}
