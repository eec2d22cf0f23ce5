/*
 * Keeps composable lambdas as single shared objects, so each use gets the same instance. They draw
 * a sample hub screen built by HubFragmentUiModel.create(), a gradient bar and padding at the end
 * of a list.
 */
package app.hub

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object HubComposableSingletons {
   private val hubPreview: @Composable () -> Unit = {
      ReferralContent(HubFragmentUiModel.create())
   }

   val gradientBar: @Composable () -> Unit = {
      GradientBar()
   }

   // Bottom padding item of the hub list
   val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.height(100.dp))
   }
}
