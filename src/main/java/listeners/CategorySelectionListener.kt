package listeners

import android.view.View
import eu.ralnovik.android.databinding.FragmentKycIdverificationBinding

/**
 * Click on a view of a bound screen; [type] selects the target. Type 2: the back arrow over the
 * identity check's web page goes back to the page before it.
 */
class CategorySelectionListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            else -> (target as FragmentKycIdverificationBinding).root.showPrevious()
        }
    }
}
