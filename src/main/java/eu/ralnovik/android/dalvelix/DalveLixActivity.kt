/*
 * Shows the activity_dalvelix layout as this activity's content, inflated without a parent into a
 * layout-only binding, and passes its root to bindToActivity after setContentView.
 */
package eu.ralnovik.android.dalvelix

import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LayoutOnlyBinding
import app.dialogs.BaseActivity
import app.feedback.bindToActivity
import eu.ralnovik.android.R

class DalveLixActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutOnlyBinding(layoutInflater.inflate(R.layout.activity_dalvelix, null) as ConstraintLayout)
        setContentView(binding.root)
        bindToActivity(this, binding.root as ViewGroup)
    }
}
