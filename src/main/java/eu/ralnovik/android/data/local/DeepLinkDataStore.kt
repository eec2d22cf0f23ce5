package eu.ralnovik.android.data.local

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import datastore.DataStore
import datastoredelegate.preferencesDataStore
import flow.firstOrNull
import java.lang.reflect.Type
import timber.log.Timber
import preferences.Preferences
import preferences.edit
import preferences.stringPreferencesKey
import storage.BaseDataStore
import app.preferences.PutMapAction

class DeepLinkDataStore(context: Context) : BaseDataStore(context) {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "deeplink")

    override fun Context.getBrCon(): DataStore<Preferences> {
        return dataStore
    }

    /**
     * Reads one entry from a JSON string map stored under storeKey. It returns "" when the stored
     * value or the entry is missing. With removeFlag, the entry is removed and the remaining map
     * is written back, so the value is read only once.
     */
    suspend fun getValue(
        storeKey: String,
        mapKey: String,
        removeFlag: Boolean
    ): String {
        val deepLink: String? = context.getBrCon().data.firstOrNull()?.get(stringPreferencesKey(storeKey))

        if (deepLink.isNullOrEmpty()) {
            return ""
        }

        val type: Type = object : TypeToken<HashMap<String, String>>() {}.type
        // Undecodable JSON is logged and treated as an empty map. With removeFlag, that empty map
        // is what gets written back.
        val mapDeepLink: HashMap<String, String> = try {
            Gson().fromJson(deepLink, type)
        } catch (e: Exception) {
            Timber.w(e, "Unable to deserialize DeepLinkData value: $deepLink   type: $type")
            hashMapOf()
        }

        val mapValue = mapDeepLink[mapKey] ?: ""

        if (removeFlag) {
            mapDeepLink.remove(mapKey)

            context.getBrCon().edit(PutMapAction(storeKey, mapDeepLink, null))
        }

        return mapValue
    }
}
