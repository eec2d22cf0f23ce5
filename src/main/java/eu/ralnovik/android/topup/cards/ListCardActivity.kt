/*
 * Shows a ListCardFragment for one card list. createIntent packs the list type's name, an optional
 * child id and a selected card into extras. onCreate reads the type and child id back and passes
 * them to the fragment as arguments under the same keys.
 */
package eu.ralnovik.android.topup.cards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import app.dialogs.BaseActivity
import databinding.ActivityListTopupCardsBinding
import eu.ralnovik.android.R
import app.feedback.bindToActivity
import app.ui.text3.StatusBarHelper

class ListCardActivity : BaseActivity() {
    private lateinit var binding: ActivityListTopupCardsBinding

    companion object IntentFactory {
        const val DEFAULT_RESULT_CODE = 0

        fun createIntent(
            context: Context,
            type: ListCardViewModel.CardListType,
            childId: String? = null,
            selectedCard: String = "",
        ): Intent {
            return Intent(context, ListCardActivity::class.java).apply {
                // Stores the enum's name as a String, and onCreate reads it back with
                // getStringExtra.
                putExtra("EXTRA_TYPE", type.name)
                putExtra("EXTRA_CHILD_ID", childId)
                putExtra("EXTRA_SELECTED_CARD", selectedCard)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListTopupCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarHelper.setLightStatusBar(this, true)
        // On back press, sets DEFAULT_RESULT_CODE with an empty data Intent before finishing.
        onBackPressedDispatcher.addCallback(this) {
            val output = Intent()
            setResult(DEFAULT_RESULT_CODE, output)
            finish()
        }
        bindToActivity(this, binding.root)
        val fragment = supportFragmentManager.beginTransaction()
        // orEmpty turns a missing extra or null intent into "", while childId stays nullable.
        val childListType = intent?.getStringExtra("EXTRA_TYPE").orEmpty()
        val childId = intent?.getStringExtra("EXTRA_CHILD_ID")
        fragment
            .add(
                R.id.fragment_container,
                ListCardFragment().apply {
                    arguments =
                        (arguments ?: Bundle()).apply {
                            putString("EXTRA_TYPE", childListType)
                            putString("EXTRA_CHILD_ID", childId)
                        }
                },
            ).commit()
    }
}
