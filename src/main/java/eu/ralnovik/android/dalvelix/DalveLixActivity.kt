package eu.ralnovik.android.dalvelix

import android.os.Bundle
import app.binding.LayoutOnlyBinding
import app.dialogs.BaseActivity
import feedback.bindToActivity

/**
 * Hosts the domicile salary screen; the layout-only root is handed to bindToActivity once it is
 * the content view.
 */
class DalveLixActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutOnlyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindToActivity(this, binding.root)
    }
}
