/*
 * Shows ATMs as markers on a Google map, with a paged card list in a bottom sheet that stays in
 * step with those markers. The view model's state LiveData drives the rendering: Loading toggles
 * the loader, DisplayAtm rebuilds the list and markers, UpdateMaps swaps marker icons, and Empty
 * clears everything and shows a no-result card. Location comes through LocationTracker: permission
 * is read in onCreate, its locationState flow either turns on the my-location layer or shows a
 * permission dialog, and updates are requested in onResume and removed in onStop. The markers list
 * is shared by the state observer, the page callback and the camera fitting. googleMap starts
 * null, and every use of it here tolerates null.
 */
package eu.ralnovik.android.atm

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimatedVectorDrawable
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import atmmap.ActivityEventObserver
import atmmap.ActivityResultHandler
import app.map.CloseButtonAction
import app.map.loadMap
import kotlinx.coroutines.launch
import app.map.BottomSheetStateListener
import app.map.SearchButtonAction
import app.map.ResetSearchAction
import atmmap.ObserverBlock
import app.map.CloseDialogAction
import app.map.AppSettingsDialogAction
import app.dialogs.BaseActivity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.config.AppConfig
import customerservice.CustomerServiceFacade
import databinding.AtmMapBinding
import eu.ralnovik.android.R
import app.di2.observeEvents
import app.ui.text3.dpToPx
import app.ui.text3.setOnSafeClickListener
import app.feedback.DialogContent
import app.feedback.FeedbackRenderer
import app.location.LocationResolutionListener
import app.location.LocationTaskListener
import app.location.LocationTracker
import com.google.android.gms.location.LocationListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Also acts as the map's marker-click listener; a click is turned into a selection in the view
 * model.
 */
class AtmMapActivity : BaseActivity(), GoogleMap.OnMarkerClickListener {

    /**
     * Resolved lazily through Koin on first access, like the injected fields below.
     */
    val viewModel by viewModel<AtmMapViewModel>()
    val permissionDialog by inject<FeedbackRenderer>()
    val userSession by inject<CustomerServiceFacade>()
    private val appConfig by inject<AppConfig>()

    val atmListAdapter = AtmAdapter()
    /**
     * Camera target used only when the last-location task reports an error.
     */
    private val defaultLocation = LatLng(48.8647160, 2.3490140)
    /**
     * Holds markers in the order their ATMs appear in the displayed list, skipping ATMs without
     * marker data; an entry is null when addMarker ran while googleMap was null.
     */
    private val markers = mutableListOf<Marker?>()

    var googleMap: GoogleMap? = null

    lateinit var binding: AtmMapBinding
    private lateinit var placesClient: PlacesClient
    lateinit var localizationManager: LocationTracker
    private lateinit var locationAnimation: AnimatedVectorDrawable
    lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    /**
     * Wraps the pager, so expanding or collapsing the sheet shows or hides the ATM cards.
     */
    private lateinit var behavior: BottomSheetBehavior<ViewPager2>

    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Page positions index into markers, which only holds ATMs that had a marker; if some
            // ATMs have none, positions stop lining up with the list, and those past its end find
            // no marker.
            val marker = markers.getOrNull(position)
            // Swiping to any card opens the sheet fully, whatever its state before.
            setBottomSheetExpanded(true)
            (marker?.tag as? String)?.let {
                viewModel.setSelected(it)
            }
            // Fits the camera to all markers, not only the selected one.
            fitCameraToMarkers()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AtmMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must exist before the observers and fields below use it, and it is given the activity's
        // result registry to launch its own requests.
        localizationManager = LocationTracker(activityResultRegistry)

        viewModel.stateLiveData.observe(this) { uiState ->

            val currentMarker = markers

            when (val currentStep = uiState.step) {
                is AtmMapViewModel.AtmStep.Loading -> {
                    binding.loader.apply { isVisible = currentStep.isLoading }
                }

                is AtmMapViewModel.AtmStep.DisplayAtm -> {
                    val atms = currentStep.atms
                    binding.btnSearch.apply {
                        setLoading(false)
                        isVisible = false
                    }
                    binding.cvNoResult.apply { isVisible = false }
                    // The adapter, markers and map are all reset, so a new DisplayAtm step fully
                    // replaces the previous one instead of adding to it.
                    atmListAdapter.submitList(atms)
                    currentMarker.clear()
                    googleMap?.clear()

                    atms.forEach { atm ->
                        atm.marker?.let { atmMarker ->
                            val coordinate = LatLng(atmMarker.lat, atmMarker.long)
                            val marker = googleMap?.addMarker(
                                MarkerOptions().apply {
                                    position(coordinate)
                                    icon(BitmapDescriptorFactory.fromResource(atmMarker.icon))
                                }
                            )
                            // The ATM id stored as tag is read back by the page callback (only if
                            // it is a String) and by onMarkerClick.
                            marker?.tag = atmMarker.id
                            // A null marker is still added, so indexes keep following ATMs that
                            // had marker data; fitCameraToMarkers ignores nulls.
                            currentMarker.add(marker)
                        }
                    }

                    fitCameraToMarkers()
                    // Runs on every DisplayAtmStep; the callback is removed first so it stays
                    // registered only once.
                    binding.listAtm.unregisterOnPageChangeCallback(pageChangeListener)
                    binding.listAtm.registerOnPageChangeCallback(pageChangeListener)
                }

                is AtmMapViewModel.AtmStep.UpdateMaps -> {
                    val atms = currentStep.atms
                    currentMarker.forEach { marker ->
                        val item = atms.firstOrNull { marker?.tag == it?.id }
                        item?.icon?.let {
                            marker?.setIcon(
                                BitmapDescriptorFactory.fromResource(it)
                            )
                        }
                    }
                }

                is AtmMapViewModel.AtmStep.Empty -> {
                    // Clearing both the map and the list keeps them from pointing at removed
                    // markers.
                    googleMap?.clear()
                    currentMarker.clear()
                    binding.tvEmptySubtitle.setText(currentStep.subtitle)
                    binding.cvNoResult.apply { isVisible = true }
                    binding.btnSearch.apply {
                        setLoading(false)
                        isVisible = false
                    }
                }

                else -> {}
            }
        }

        // One-off events go to ActivityEventObserver rather than through the state observer above.
        viewModel.eventLiveData.observeEvents(this, ActivityEventObserver(this))

        localizationManager.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        localizationManager.locationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        // Each update only stores the position in the view model; ATMs are reloaded only on the
        // last-location path.
        localizationManager.locationCallback = LocationListener { location ->
            val latLng = location.latitude to location.longitude
            viewModel.location = latLng
        }
        // Either coarse or fine permission is enough to count as enabled.
        localizationManager.locationEnabled =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED

        // launchWhenStarted suspends collection while the activity is below STARTED, so the dialog
        // is not rendered in the background.
        lifecycleScope.launchWhenStarted {
            localizationManager.locationState.collect { isEnabled ->
                when (isEnabled) {
                    true -> {
                        // If the map is not ready yet, an enabled state is dropped here and does
                        // nothing.
                        googleMap?.let { map ->
                            enableMyLocation(map)
                            requestLastKnownLocation(map)
                        }
                    }

                    false -> {
                        permissionDialog.render(
                            binding.root,
                            DialogContent.LegacyContent.LegacyTwoChoice(
                                icon = R.drawable.alert_red,
                                title = getString(R.string.atm_map_location_permission_title),
                                subtitle = getString(R.string.atm_map_location_permission_subtitle),
                                button1Title = getString(R.string.atm_map_location_permission_cta_settings),
                                button1Action = AppSettingsDialogAction(this@AtmMapActivity),
                                button2Title = getString(R.string.atm_map_location_permission_cta_cancel),
                                button2Action = CloseDialogAction(this@AtmMapActivity),
                            ),
                            this@AtmMapActivity
                        )
                    }

                    // null means no state yet, so nothing is shown.
                    null -> {}
                }
            }
        }

        // Registered after all its fields are set, so lifecycle callbacks find them in place.
        lifecycle.addObserver(localizationManager)

        // Places must be initialized with the key before createClient is called.
        Places.initialize(applicationContext, appConfig.general.mapsApiKey)
        placesClient = Places.createClient(this)

        // Registered in onCreate, because result launchers have to be registered before the
        // activity reaches STARTED.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this)
        )

        lifecycleScope.launchWhenStarted {
            viewModel.bottomSheet.collect(ObserverBlock(this@AtmMapActivity))
        }

        // region Bottom sheet
        behavior = BottomSheetBehavior.from(binding.listAtm).apply {
            // Lets the user drag the pager sheet; state changes are reported to
            // BottomSheetStateListener.
            isDraggable = true
            addBottomSheetCallback(
                BottomSheetStateListener(this@AtmMapActivity)
            )
        }
        // endregion

        // region AtmRecyclerView
        atmListAdapter.also {
            binding.listAtm.adapter = it
        }.also {
            // Keeps three pages on each side of the current one laid out.
            binding.listAtm.offscreenPageLimit = OFFSCREEN_PAGE_LIMIT

            (binding.listAtm.getChildAt(DEFAULT_INDEX) as RecyclerView).apply {
                setPadding(32.dpToPx(), 0, 32.dpToPx(), 0)
                clipToPadding = false
            }
        }
        // endregion

        // Button location animated
        locationAnimation = binding.btnLocation.drawable as AnimatedVectorDrawable

        binding.listAtm.setOnSafeClickListener(SearchButtonAction(this))
        binding.btnLocation.setOnSafeClickListener(ResetSearchAction(this))
        // A new ResetMapAction is built and invoked on each click.
        binding.btnSearch.setOnSafeClickListener { ResetMapAction(this, binding)() }
        binding.btnBack.setOnSafeClickListener(CloseButtonAction(this))
        // The map is loaded asynchronously, so googleMap may still be null while the first state
        // and location events arrive.
        lifecycleScope.launch { loadMap(this@AtmMapActivity) }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Posting defers the selection to the pager's message queue instead of running it inside
        // the map callback.
        binding.listAtm.post {
            // A marker without a tag yields the text "null" here.
            viewModel.setMarkerSelected(marker.tag.toString())
        }
        // Returning false keeps the map's default marker handling, which centres the camera and
        // shows the info window.
        return false
    }

    override fun onResume() {
        super.onResume()
        // Updates are delivered on the main looper and go to the callback set in onCreate.
        localizationManager.fusedLocationProviderClient.requestLocationUpdates(
            localizationManager.locationRequest,
            localizationManager.locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun onStop() {
        super.onStop()
        // Stops the updates that onResume requested for the same callback.
        localizationManager.fusedLocationProviderClient.removeLocationUpdates(localizationManager.locationCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request 30 re-checks permission and either enables location or asks for
        // it; any other result for request 30 closes the activity, and other request codes are
        // ignored.
        when {
            requestCode == LocationSettingRequest &&
                resultCode == LocationSettingResult -> {
                when (localizationManager.locationEnabled) {
                    true -> {
                        googleMap?.let {
                            enableMyLocation(it)
                            requestLastKnownLocation(it)
                        }
                    }

                    else -> localizationManager.requestLocationPermission()
                }
            }

            requestCode == LocationSettingRequest -> {
                finish()
            }
        }
    }

    /**
     * The lint check is suppressed because permission is tracked through locationEnabled; a
     * SecurityException is only logged.
     */
    @SuppressLint("MissingPermission")
    fun enableMyLocation(map: GoogleMap) {
        try {
            when (localizationManager.locationEnabled) {
                // Turns the layer off again when permission was lost, not only on when it was
                // granted.
                true -> map.isMyLocationEnabled = true
                else -> map.isMyLocationEnabled = false
            }
        } catch (error: SecurityException) {
            Timber.d("Exception: %s", error.message)
        }
    }

    @SuppressLint("MissingPermission")
    fun requestLastKnownLocation(map: GoogleMap) {
        // Without permission nothing is requested and the camera stays where it is.
        if (localizationManager.locationEnabled) {
            try {
                localizationManager
                    .fusedLocationProviderClient
                    .lastLocation
                    .addOnCompleteListener(
                        this,
                        LocationTaskListener(
                            onSuccess = { location ->
                                location?.let { loc ->
                                    viewModel.location = loc.latitude to loc.longitude
                                    // A position is stored and loaded with the same coordinates,
                                    // e.g. (48.86, 2.35) gives loadAtms(48.86, 2.35, true).
                                    viewModel.loadAtms(loc.latitude, loc.longitude, true)
                                    map.animateCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                            LatLng(loc.latitude, loc.longitude),
                                            14f
                                        )
                                    )
                                    // The location button animation only plays once a real
                                    // position is found; a null location does nothing at all.
                                    locationAnimation.start()
                                }
                            },
                            onError = {
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 14f))
                            }
                        )
                    )
            } catch (error: SecurityException) {
                Timber.d("Exception: %s", error.message)
            }
        }
    }

    fun setBottomSheetExpanded(isExpanded: Boolean) {
        // true maps to STATE_EXPANDED and false to STATE_COLLAPSED; hidden is never set here.
        val state = if (isExpanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        behavior.state = state
    }

    fun checkLocationSettings() {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(localizationManager.locationRequest)
        // Asks for the settings dialog to be shown without a never option.
        builder.setAlwaysShow(true)

        LocationServices.getSettingsClient(this)
            .checkLocationSettings(builder.build())
            .addOnCompleteListener(LocationResolutionListener(this))
    }

    fun fitCameraToMarkers(): Boolean {

        // Padding kept between the marker bounds and the map edges.
        val includingPaddingInDP = 110

        // LatLngBounds.Builder.build() throws when nothing was included, so the case with no
        // non-null marker is skipped.
        if (markers.any { it != null }) {
            // Markers at (48.0, 2.0) and (49.0, 3.0) give bounds from (48.0, 2.0) southwest to
            // (49.0, 3.0) northeast.
            val bounds = LatLngBounds.Builder().apply {
                markers.forEach { marker ->
                    marker?.position?.let {
                        include(it)
                    }
                }
            }.build()
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, includingPaddingInDP))
            // true means at least one marker was found, even if googleMap is null and nothing
            // moved.
            return true
        }
        return false
    }

    companion object {
        private const val DEFAULT_INDEX = 0
        private const val OFFSCREEN_PAGE_LIMIT = 3
        /**
         * Request code matched in onActivityResult for the location settings flow.
         */
        private const val LocationSettingRequest = 30
        private const val LocationSettingResult = Activity.RESULT_OK
    }

    object IntentFactory {

        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun createIntent(context: Context): Intent = Intent(
            context,
            AtmMapActivity::class.java
        )
    }
}
