package preferences

import android.content.Context
import app.preferences.DataStore

/**
 * The analytics settings, in their own preferences file; Koin gives it under the
 * "AnalyticsDataStore" qualifier.
 */
class ConfigPreferences(context: Context) : DataStore(context, "analytics")
