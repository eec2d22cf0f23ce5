/*
 * Routes a click by type: 0 closes the held SimpleInformationFragment, and any other value passes
 * the held ArticleFragment and the clicked view to ArticleFragment.R.
 */
package app.googlepay

import android.view.View
import androidx.fragment.app.Fragment
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment

/**
 * The fragment must be the class that its type expects, or the cast in onClick throws
 * ClassCastException.
 */
class FragmentClickListener2(val fragment: Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (fragment as SimpleInformationFragment).closeSelf()
            else -> ArticleFragment.R(fragment as ArticleFragment, v)
        }
    }
}
