/*
 * Private composable lambda that supplies zero padding on every side.
 */
package app.onboarding2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

private val EmptyPaddingLambda: @Composable () -> PaddingValues = { PaddingValues(0.dp) }
