/*
 * Card that shows an image, an upper-cased title and a subtitle over a tinted gradient, and
 * animates itself away when its cross is pressed. Height and alpha both follow one remembered
 * shouldShow flag. The cross launches ToggleFlashCoroutine to flip that flag. hideToggle decides
 * how onHideClick is reached: with 1 it runs after a fixed delay, above 1 it waits for the height
 * spring, and any other value never calls it.
 */
package app.ui.banner

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import app.ui.clickable.safeRippleClickable
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.CrossFade
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor
import java.util.Locale
import kotlinx.coroutines.launch

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
public fun Banner(
  img: String,
  title: String,
  subtitle: String,
  color: ThemeColor,
  hideToggle: Int,
  onClick: () -> Unit = {},
  onHideClick: () -> Unit = {},
) {
  // Scope tied to this composition, so a pending delayed onHideClick is cancelled if the banner
  // leaves it.
  val scope = rememberCoroutineScope()
  // Keyed on hideToggle, so passing a new value re-creates the flag as true and shows the banner
  // again.
  val shouldShow = remember(hideToggle) {
    mutableStateOf(true)
  }
  // When hideToggle is above 1, onHideClick runs once the collapse animation ends
  val collapseSize by animateDpAsState(
    targetValue = if (shouldShow.value) 163.dp else 0.dp,
    animationSpec = spring(dampingRatio = 1.0f, stiffness = 1000.0f),
    label = "",
    finishedListener = { if (hideToggle > 1) onHideClick() },
  )
  // Linear 280 ms fade; with hideToggle 1, the 140 ms delay in ToggleFlashCoroutine fires
  // onHideClick at about half opacity.
  val alpha by animateFloatAsState(
    targetValue = if (shouldShow.value) 1.0f else 0.0f,
    animationSpec = tween(durationMillis = 280, easing = LinearEasing),
    label = "",
  )
  // Alpha and height come first so the clip, both backgrounds and the click area all shrink with
  // the collapse. The gradient runs from the theme color to transparent at 15 percent over the
  // primary surface.
  Box(
    modifier = Modifier.alpha(alpha).height(collapseSize).fillMaxWidth().clip(shapes.medium)
      .background(color = colors.surface.primary).background(
        brush = Brush.linearGradient(listOf(colors.resolveColor(color), colors.resolveColor(color).copy(alpha = 0.0f))),
        alpha = 0.15f
      ).safeRippleClickable(true, onClick = onClick),
    contentAlignment = Alignment.TopStart,
    propagateMinConstraints = false,
  ) {
    Column(Modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
      GlideImage(
        model = img,
        contentDescription = null,
        modifier = Modifier.height(100.dp),
        contentScale = ContentScale.FillHeight,
        transition = CrossFade,
      )
      // Locale.ROOT keeps the upper-casing the same whatever the device locale.
      Text(
        text = title.uppercase(Locale.ROOT),
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 12.dp),
        color = colors.text.secondary.copy(alpha = 0.8f),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.label,
      )
      Text(
        text = subtitle,
        modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 12.dp),
        color = colors.text.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.body,
      )
    }
    // Drawn after the Column, so this 48 dp target sits on top at the top end and takes taps
    // before the card's onClick. A second press before a reset flips shouldShow back.
    Box(
      modifier = Modifier.align(Alignment.TopEnd).size(48.dp).safeRippleClickable(
        true,
        onClick = { scope.launch { ToggleFlashCoroutine(hideToggle, onHideClick, shouldShow)() } }),
      contentAlignment = Alignment.TopStart,
      propagateMinConstraints = false,
    ) {
      // The 12 dp padding leaves a 24 dp circle inside the 48 dp box, and the inner 4 dp padding
      // draws the tinted cross at 16 dp.
      Image(
        painter = painterResource(R.drawable.ic_cross),
        contentDescription = null,
        modifier = Modifier.align(Alignment.Center).padding(12.dp).size(24.dp).clip(shapes.rounded).background(
          color = colors.surface.inverted.copy(alpha = 0.3f)
        ).padding(4.dp),
        colorFilter = ColorFilter.tint(colors.icon.secondary),
      )
    }
  }
}
