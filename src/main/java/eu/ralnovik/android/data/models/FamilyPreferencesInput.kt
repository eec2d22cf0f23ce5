/*
 * Input carrying one on/off flag for a family preference.
 */
package eu.ralnovik.android.data.models

data class FamilyPreferencesInput(
    val enabled: Boolean
)
