// Stand-in for Glide's Compose integration (com.github.bumptech.glide:compose): the served versions
// don't fit (1.0.0-alpha.1/.3 have no transition or CrossFade, 1.0.0-beta01 needs Glide 5 while the
// app is on 4.16), so only the members the app calls. GlideImage keeps the modifier's place and shows no
// picture; the request transform is kept for the real library.
package com.bumptech.glide.integration.compose

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.RequestBuilder

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalGlideComposeApi

typealias RequestBuilderTransform<T> = (RequestBuilder<T>) -> RequestBuilder<T>

/** How the loaded picture replaces the placeholder. */
interface Transition {
    interface Factory
}

/** Fades the loaded picture in over the placeholder. */
object CrossFade : Transition.Factory

@ExperimentalGlideComposeApi
@Composable
fun GlideImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    transition: Transition.Factory? = null,
    requestBuilderTransform: RequestBuilderTransform<Drawable> = { it },
) {
    Box(modifier)
}
