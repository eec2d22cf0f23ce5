/*
 * Inflates the referral-code fragment layout to get a real KTextInputEditText together with its
 * counter view. It sets a limit of 20 characters and checks that the counter reads length over
 * limit while there is text and hides once the text is emptied.
 */
package eu.ralnovik.android.designsystem

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentReferralCodeBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KTextInputEditTextTest {

    @Test
    fun counterShowsTheLengthOverTheLimitOnlyWhileThereIsText() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)
        val field = FragmentReferralCodeBinding.inflate(LayoutInflater.from(context)).edCode
        val counter = field.findViewById<TextView>(R.id.tv_count)!!
        // The limit is set before any text, so the first counter reading already uses 20.
        field.characterLimit = 20

        field.text = "hello"
        assertEquals(View.VISIBLE, counter.visibility)
        // "hello" has 5 characters, so with a limit of 20 the counter reads "5/20".
        assertEquals("5/20", counter.text.toString())

        field.text = ""
        assertEquals(View.GONE, counter.visibility)
    }
}
