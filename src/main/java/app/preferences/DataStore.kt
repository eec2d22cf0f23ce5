package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Key-value settings kept in one Jetpack preferences file, one file a [name]; a subclass may name its
 * own through [dataStore]. Each edit runs one of the actions of this package.
 */
open class DataStore(val context: Context, name: String = "settings") {

    open val Context.dataStore: androidx.datastore.core.DataStore<Preferences> by preferencesDataStore(name = name)

    /** The codes typed in the onboarding forms, each kept under its own name. */
    enum class PromoField { PROMO_CODE, REFERRAL_CODE, PROMO_HINT }

    val data: Flow<Preferences> get() = context.dataStore.data

    fun observe(): Flow<Preferences> = data

    suspend fun putString(key: String, value: String) {
        context.dataStore.edit(PutStringAction(stringPreferencesKey(key), value))
    }

    suspend fun getString(key: String): String? = data.first()[stringPreferencesKey(key)]

    suspend fun getLong(key: String): Long? = data.first()[longPreferencesKey(key)]

    /** When the flexible in-app update was last offered and turned down (InAppUpdateManager waits a few days from it). */
    suspend fun saveTimestamp(time: Long) {
        context.dataStore.edit { it[longPreferencesKey("KEY_LAST_FLEX_UPDATE_PROMPT")] = time }
    }

    suspend fun setBoolean(key: String, value: Boolean) {
        context.dataStore.edit(PutBooleanAction(booleanPreferencesKey(key), value))
    }

    suspend fun getBoolean(key: String): Boolean? = data.first()[booleanPreferencesKey(key)]

    suspend fun setHub(key: String, value: Boolean) = setBoolean(key, value)

    suspend fun getHub(key: String): Boolean? = getBoolean(key)

    suspend fun remove(key: String) {
        context.dataStore.edit(RemoveKeyByNameAction(key))
    }

    suspend fun clear() {
        context.dataStore.edit(ClearAllAction())
    }

    suspend fun save(field: PromoField, value: String) {
        context.dataStore.edit(PutValueAction(stringPreferencesKey(field.name), value))
    }

    suspend fun load(field: PromoField): String? = data.first()[stringPreferencesKey(field.name)]

    suspend fun read(field: PromoField): String? = load(field)

    suspend fun getPromoField(field: PromoField): String? = load(field)

    suspend fun clear(field: PromoField) {
        context.dataStore.edit(RemoveKeyAction(field))
    }
}
