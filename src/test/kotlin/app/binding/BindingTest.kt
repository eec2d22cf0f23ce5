/*
 * Robolectric checks of generated view bindings. Each test inflates a layout through its binding
 * and asserts the view relations the binding exposes. All tests use an inflater themed with the
 * app theme, except one whose layout needs an activity's inflater.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import eu.ralnovik.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingTest {
    /**
     * Wrapping the context in the app theme lets theme attributes in the layouts resolve during
     * inflation.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)
    )

    @Test
    fun inflatesItsLayoutAndFindsTheContainer() {
        // the container holds a NavHostFragment, which only an activity's inflater can add
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val binding = NavHostContainerBinding.inflate(activity.layoutInflater)

        // The container is the layout's root itself, so both properties name the same view.
        assertSame(binding.root, binding.navHostContainer)
        assertEquals(R.id.navHostContainer, binding.root.id)
    }

    @Test
    fun signInLayoutHoldsEveryViewItsBindingNames() {
        val binding = SignInBinding.inflate(inflater)

        assertSame(binding.root, binding.layoutStory.parent)
        // Both custom views expose their own binding, which is already set after inflation.
        assertNotNull(binding.layoutStory.binding)
        assertNotNull(binding.signinPhone.binding)
    }

    @Test
    fun includedLayoutsAreBoundThroughTheirOwnBinding() {
        val binding = eu.ralnovik.android.databinding.FragmentKycWhykycBinding.inflate(inflater)

        // item1's title sits two levels below the root, inside the root of its included layout.
        assertSame(binding.root, binding.item1.itemTitle.parent.parent)
        // Each include inflates its own views, so two includes of the same layout share no title
        // view.
        assertNotSame(binding.item1.itemTitle, binding.item3.itemTitle)
    }
}
