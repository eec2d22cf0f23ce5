/*
 * Inflates the sheet's layout, then writes the version label built from the injected AppConfig
 * into the version text once the view exists.
 */
package app.family.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.config.AppConfig
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.util.getVersionLabel
import eu.ralnovik.android.R
import org.koin.android.ext.android.inject

/**
 * The settings' "about" sheet (shown in a LegacyBottomSheetFragment): the app's name and its
 * version label.
 */
class InfoSheetFragment : BaseCoroutineFragment() {

    /**
     * Koin resolves this on first read, in onViewCreated, so Koin must be started before the view
     * is built.
     */
    private val appConfig: AppConfig by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateView(R.layout.fragment_info_sheet, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout lacks tvInfoSheetVersion, instead of leaving the
        // label blank.
        ViewCompat.requireViewById<TextView>(view, R.id.tvInfoSheetVersion).text = getVersionLabel(appConfig)
    }

    companion object {
        fun newInstance() = InfoSheetFragment()
    }
}
