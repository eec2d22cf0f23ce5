/*
 * Holds one picker outcome: the source it came from plus a file on success or an error message on
 * failure.
 */
package app.avatar

import java.io.File

data class PickPhotoResult(val source: AvatarSource, val file: File? = null, val error: String? = null)
