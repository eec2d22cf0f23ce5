/*
 * Shows an animated gradient border by hosting Compose content inside a FrameLayout. The
 * constructor reads the colour array, border width and corner radius from XML attributes and
 * styles. It then sets Compose content that collects colorsState, so a later setColorList call
 * recomposes the border with the new colours. Width and radius are read only once, at
 * construction.
 */
package eu.ralnovik.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import binding.ComposeBinding
import eu.ralnovik.android.R
import io.borderAnimatedLinear
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.text3.dpToPx

class AnimatedGradientBorderView(
  context: Context,
  attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
  /**
   * Holds the border colours; init and setColorList write it, and the Compose content collects it.
   */
  private val colorsState: MutableStateFlow<List<Color>> = MutableStateFlow(emptyList())

  init {
    inflate(context, R.layout.view_animated_gradient_border, this)
    val binding = ComposeBinding.bind(this)
    try {
      // Values come from the XML attributes first, falling back to the style named by the theme
      // attribute animatedGradientBorderStyle, or else to DefaultAnimatedGradientBorderStyle.
      val typedArray = context.obtainStyledAttributes(
        attrs,
        R.styleable.AnimatedGradientBorderView,
        R.attr.animatedGradientBorderStyle,
        R.style.DefaultAnimatedGradientBorderStyle
      )
      // The colour array resource; without it the banner border colours are used.
      val borderImageResourceId =
        typedArray.getResourceId(
          R.styleable.AnimatedGradientBorderView_agb_colors,
          R.array.banner_cardOrder_border
        )
      // The defaults are 2dp for the width and 16dp for the radius, both already converted to
      // pixels.
      val borderWidth =
        typedArray.getDimension(R.styleable.AnimatedGradientBorderView_agb_borderWidth, 2.dpToPx().toFloat())
      val borderRadius =
        typedArray.getDimension(R.styleable.AnimatedGradientBorderView_agb_borderRadius, 16.dpToPx().toFloat())
      colorsState.value = (resources.getIntArray(borderImageResourceId)).map { Color(it) }
      typedArray.recycle()
      binding.composeView.setContent {
        // This will be re-composed when the value changes
        val colorList by colorsState.collectAsState()

        var borderWidthDp by remember { mutableStateOf(borderWidth) }
        var borderRadiusDp by remember { mutableStateOf(borderRadius) }
        // get screen density
        val localContext = androidx.compose.ui.platform.LocalContext.current
        val scale = localContext.resources.displayMetrics.density
        // The width is in pixels, so dividing by density turns it back into dp; for example, 6px
        // at density 3 gives a 2.dp border.
        val borderSize = borderWidthDp / scale
        // The radius goes in as a float, which RoundedCornerShape treats as pixels, so it is not
        // divided by density.
        Box(
          modifier = Modifier
            .fillMaxSize()
            .borderAnimatedLinear(
              borderSize.dp,
              colorList,
              5000,
              RoundedCornerShape(borderRadiusDp)
            )
        )
      }
    } catch (e: Exception) {
      // Failures while reading the attributes or setting the content are ignored
    }
  }

  fun setColorList(colorList: List<Int>) {
    val colors = colorList.map { Color(it) }
    // A single colour is doubled so the gradient gets two equal stops; for example, [red] becomes
    // [red, red], and an empty list stays empty.
    colorsState.value = if (colors.size == 1) colors + colors else colors
  }
}
