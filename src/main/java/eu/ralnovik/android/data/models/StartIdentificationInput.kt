package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Request body for starting identification; an absent URL serializes as an explicit null.
 */
@JsonClass(generateAdapter = true)
data class StartIdentificationInput(

  /*
   The URL to be redirected to.
   */
  val redirectUrl: String? = null
)
