/*
 * Checks that the viewBinding delegate follows a fragment's view lifecycle. A fragment whose
 * binding just wraps its root view is added to an activity and later removed. While the view
 * exists, the binding's root is that view; once the view is gone and the main looper is drained,
 * the delegate returns null.
 */
package app.ui2

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewBindingDelegateTest {
    /**
     * Wraps whatever view the delegate passes in, so its root can be compared with requireView().
     */
    class RootBinding(private val view: View) : ViewBinding {
        override fun getRoot(): View = view
    }

    class BoundFragment : Fragment() {
        val binding: RootBinding? by viewBinding(::RootBinding)
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun bindingFollowsTheFragmentView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BoundFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertSame(fragment.requireView(), fragment.binding?.root)

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Runs work queued on the main looper by the removal before the binding is read again.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragment.binding)
    }
}
