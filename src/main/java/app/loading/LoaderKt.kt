/*
 * Plays an endlessly looping Lottie animation from one raw resource and recolors all of its
 * content with the caller's color through a color filter.
 */
package app.loading

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import eu.ralnovik.android.R

@Composable
fun ColoredLoader(color: Color, modifier: Modifier) {
    // Loading is asynchronous, so composition.value stays null at first and LottieAnimation draws
    // nothing until the file is parsed.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader_white))
    // The key path "**" matches every layer and shape, so the single SimpleColorFilter replaces
    // all colors with the given ARGB value.
    LottieAnimation(
        composition = composition.value,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
        dynamicProperties = rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR_FILTER,
                value = SimpleColorFilter(color.toArgb()),
                keyPath = *arrayOf("**")
            )
        )
    )
}
