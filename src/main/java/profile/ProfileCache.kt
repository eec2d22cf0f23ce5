/*
 * Holds the profile in a TimedCache, whose expiry the repository checks.
 */
package profile

import eu.ralnovik.android.data.models.Profile
import app.storage.TimedCache

class ProfileCache()
{
    val cache = TimedCache<Profile>()
}
