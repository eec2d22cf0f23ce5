/*
 * Renders a scrolling screen that recaps an address: a static map card, a name line and address
 * lines, then a modify button and a validate button. The caller passes the model and three
 * callbacks. The screen keeps only local UI state: map settings, the map style, and a flag that
 * puts the validate button into loading once it is tapped. The map card appears only when the
 * model has both a latitude and a longitude.
 */
package app.onboarding2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.colorsOld
import app.theme2.shapes
import app.theme2.typography
import ui.button.LegacyButton
import ui.button.KButtonColors
import ui.button.KButtonSize
import app.ui.illustrations.Illustrations
import app.ui.illustrations.DrawLabelIcon
import app.ui.sections.ActionsUiModel
import app.ui.sections.CollapsibleTitle
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.text.UiText
import app.ui.text3.resolveAttrResourceId
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * The three callbacks are invoked from the back action, the modify button and the validate button.
 * No navigation happens inside this function.
 */
@Composable
public fun AddressRecap(
    addressModel: AddressUiModel,
    onBackClicked: () -> Unit,
    onModifyClicked: () -> Unit,
    onValidateClicked: () -> Unit
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .background(colorsOld.backgroundPrimary1)
        .verticalScroll(rememberScrollState()),
    horizontalAlignment = Alignment.CenterHorizontally
) {

    val context = LocalContext.current
    rememberCoroutineScope()
    // Stays at 0,0 unless both coordinates are present. The camera and marker read it only in that
    // case, because the map is skipped otherwise.
    var baseCoordinates = LatLng(0.0, 0.0)
    // Resolves a theme attribute to the raw resource id of the map style JSON, which mapProperties
    // loads below.
    val initialMapStyle = resolveAttrResourceId(R.attr.kAtm_map_json, context)
    // Stays null when either coordinate is missing, and that null is what hides the map card
    // further down.
    var baseMapConfig: CameraPositionState? = null
    if (addressModel.latitude != null && addressModel.longitude != null) {
        baseCoordinates = LatLng(addressModel.latitude, addressModel.longitude)
        baseMapConfig = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(baseCoordinates, 17f)
        }
    }
    // Runs on every recomposition, so the camera re-centers on the current coordinates at zoom 17
    // even after the state was first remembered. The ?. makes this do nothing when there is no
    // map.
    baseMapConfig?.position = CameraPosition.fromLatLngZoom(baseCoordinates, 17f)
    // Every gesture and control is turned off so the map behaves as a fixed preview. Nothing in
    // this function changes it afterwards.
    var mapUiSettings by remember {
        mutableStateOf(
            MapUiSettings(
                mapToolbarEnabled = false,
                compassEnabled = false,
                indoorLevelPickerEnabled = false,
                myLocationButtonEnabled = false,
                rotationGesturesEnabled = false,
                scrollGesturesEnabled = false,
                scrollGesturesEnabledDuringRotateOrZoom = false,
                tiltGesturesEnabled = false,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = false,
            )
        )
    }

    // Because of remember, the style resource is read only on the first composition.
    var mapProperties by remember {
        mutableStateOf(
            MapProperties(
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, initialMapStyle)
            )
        )
    }
    val navBarState: KNavBarUiModel =  KNavBarUiModel(
        startItem = ActionsUiModel.ActionButton { onBackClicked.invoke() },
        middleItem = CollapsibleTitle.Title(UiText.ResourceText(R.string.address_recap_title)),
        tint = ThemeColor.iconPrimary
    )
    val addressString = addressModel.careOf?.asString(LocalContext.current)

    // The care-of text goes into the address block only when it is non-empty and a full name
    // exists; otherwise the name line shows it. For example, careOf "c/o A" with fullName null
    // gives an empty addressLines, and the name line shows "c/o A".
    val addressLines = if (!addressString.isNullOrEmpty() && addressModel.fullName != null) {
        "$addressString"
    } else {
        ""
    }
    val details = addressModel.formattedAddress
    // The two parts are joined with no separator, so any space or line break between them must
    // already be in the strings.
    val fullAddress = if (details.isNotEmpty()) {
        addressLines + details
    } else {
        addressLines
    }
    // Set to true on the first validate tap and never reset here, so the button keeps its loading
    // look after the callback fires.
    var isChecked by remember { mutableStateOf(false) }

    // Reserves the status bar's height so the nav bar is drawn below it.
    Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
    DrawUiModel(
        uiModel = navBarState
    )
    DrawLabelIcon(
        0.8f,
        modifier = Modifier
            .padding(top = 8.dp)
            .height(120.dp),
        icon = Illustrations.PillowIcons.PillowIllus
    )
    // subtitle is a string resource id that is resolved at composition.
    Text(
        text = stringResource(addressModel.subtitle),
        modifier = Modifier.padding(start = 40.dp, top = 24.dp, end = 40.dp, bottom = 8.dp),
        color = colorsOld.textPrimary,
        textAlign = TextAlign.Center,
    )
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 32.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(shapes.large)
            .background(colorsOld.backgroundSecondary1)
    ) {
        // 1.7777778f is 16/9, so the map is 16:9 at the card's width minus 8dp of padding.
        if (baseMapConfig != null) {
            GoogleMap(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .aspectRatio(1.7777778f)
                    .clip(shapes.small),
                cameraPositionState = baseMapConfig,
                properties = mapProperties,
                uiSettings = mapUiSettings,
            ) {
                // A new MarkerState is built on each recomposition from baseCoordinates, which
                // keeps the pin on the current address.
                Marker(
                    state = MarkerState(baseCoordinates),
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.illustration_map_marker),
                )
            }
        }
        // Falls back to the care-of text and then to an empty string when there is no full name.
        Text(
            text = addressModel.fullName?.asString(LocalContext.current) ?: addressString ?: "",
            modifier = Modifier.padding(start = 24.dp, top = 24.dp),
            color = colorsOld.textPrimary,
            style = typography.bodyBold,
        )

        Text(
            text = fullAddress,
            modifier = Modifier.padding(start = 24.dp, top = 8.dp, bottom = 24.dp),
            color = colorsOld.textPrimary,
            style = typography.body,
        )
    }

    val modifyCta = UiText.ResourceText(R.string.address_recap_modify_cta)

    LegacyButton(
        title = modifyCta,
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .wrapContentWidth(),
        size = KButtonSize.mediumSize(),
        colors = KButtonColors.tertiaryColors(),
        onClick = onModifyClicked,
        startIcon = R.drawable.ic_default_pen_2,
    )


    Spacer(Modifier.weight(1f))
    // The model decides whether the button is enabled. isChecked is set before onValidateClicked
    // runs, so the button shows loading from that tap onward.
    LegacyButton(
        title = addressModel.buttonTitle,
        modifier = Modifier
            .padding(32.dp)
            .fillMaxWidth(),
        size = KButtonSize.mediumSize(),
        enabled = addressModel.isButtonEnable,
        isLoading = isChecked,
        onClick = {
            isChecked = true
            onValidateClicked()
        },
    )
}
