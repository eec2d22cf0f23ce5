/*
 * Fills an information bottom sheet according to the EXTRA_CARD_INFO argument. "CHANGED" shows the
 * link body. "CREATE" switches to the virtual Visa card creation texts, shows the later button and
 * stores that the screen was seen. The top button opens MainActivity on a cards deep link and then
 * closes the fragment.
 */
package app.googlepay

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BottomSheetBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.home.MainActivity
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.ui2.viewBinding
import app.extensions.setSafeOnClickListener
import org.koin.android.ext.android.inject
import app.config.RemoteConfig
import app.preferences.PreferencesStore

class SimpleInformationFragment : BaseCoroutineFragment() {

    companion object

    private val binding by viewBinding(BottomSheetBinding::bind)

    /**
     * Both dependencies are resolved lazily from Koin on first access.
     */
    private val preferencesStore: PreferencesStore by inject()
    private val remoteConfig: RemoteConfig by inject()

    /**
     * The layout inflated here is bound as BottomSheetBinding, so it must contain every view that
     * binding declares.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflateView(R.layout.fragment_simple_information, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are only set up while the binding is available
        binding?.apply {
            // A missing bundle or key falls back to "false", which matches no case below, so the
            // link body and later button are hidden and the layout's own texts stay.
            val cardInfo = arguments?.getString("EXTRA_CARD_INFO") ?: "false"

            val title = title
            val secondaryTitle = bodyTop
            val body = bodyLink
            val bodyBottom = bodyBottom

            val laterBtn = laterBtn
            val btn = topBtn

            R.drawable.ic_checked.let {
                icon.setImageResource(it)
            }

            // Each visibility is set for both outcomes, so the result never depends on the layout
            // default.
            body.visibility = if (cardInfo == "CHANGED") View.VISIBLE else View.GONE

            laterBtn.visibility = if (cardInfo == "CREATE") View.VISIBLE else View.GONE
            laterBtn.setOnClickListener { closeSelf() }

            if ((cardInfo == "CREATE")) {
                title.setText(R.string.virtual_card_visa_create_title)
                secondaryTitle.setText(R.string.virtual_card_visa_create_top_message)
                bodyBottom.visibility = View.GONE
                btn.setText(getString(R.string.virtual_card_visa_create_cta))

                // The seen flag is stored twice: through the PreferencesStore property and
                // directly in its eternalPreferences under flagSawVirtualCardVisaCreate.
                preferencesStore.sawVirtualCardVisaCreate = true
                preferencesStore.eternalPreferences.edit().putBoolean("flagSawVirtualCardVisaCreate", true).apply()
            }

            // requireContext is read before closeSelf runs, while the fragment is still attached.
            btn.setSafeOnClickListener {
                startActivity(MainActivity.newIntent(requireContext(), Uri.parse("https://open.example/cards")))
                closeSelf()
            }
        }
    }
}
