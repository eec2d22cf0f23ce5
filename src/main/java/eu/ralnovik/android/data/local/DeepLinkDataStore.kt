/*
 * Reads one entry from a JSON object of strings stored under a key in the "deeplink" preferences
 * DataStore. It can optionally remove that entry and write the remaining map back through
 * PutMapAction. A missing, empty or unparsable stored value reads as an empty string.
 */
package eu.ralnovik.android.data.local

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull
import java.lang.reflect.Type
import timber.log.Timber
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.preferences.DataStore as BaseDataStore
import app.preferences.PutMapAction

class DeepLinkDataStore(context: Context) : BaseDataStore(context) {

    override val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "deeplink")

    fun Context.getBrCon(): DataStore<Preferences> {
        return dataStore
    }

    suspend fun getValue(
        storeKey: String,
        mapKey: String,
        removeFlag: Boolean
    ): String {
        // Takes the current snapshot of preferences; this is null when the key was never written.
        val deepLink: String? = context.getBrCon().data.firstOrNull()?.get(stringPreferencesKey(storeKey))

        if (deepLink.isNullOrEmpty()) {
            return ""
        }

        val type: Type = object : TypeToken<HashMap<String, String>>() {}.type
        // Malformed JSON is logged and treated as an empty map. The lookup then yields "", and
        // with removeFlag set the empty map is still written back.
        val mapDeepLink: HashMap<String, String> = try {
            Gson().fromJson(deepLink, type)
        } catch (e: Exception) {
            Timber.w(e, "Unable to deserialize DeepLinkData value: $deepLink   type: $type")
            hashMapOf()
        }

        val mapValue = mapDeepLink[mapKey] ?: ""

        if (removeFlag) {
            mapDeepLink.remove(mapKey)

            // Writes back even when mapKey was absent, so the map is stored again unchanged.
            context.getBrCon().edit(PutMapAction(storeKey, mapDeepLink))
        }

        return mapValue
    }
}
