/*
 * Reads the raw weak_codes resource and parses it into WeakPinCodesJson through the shared
 * RawResourceLoader.
 */
package eu.ralnovik.android.data.repositories.cards

import android.content.res.Resources
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.WeakPinCodesJson
import app.storage.RawResourceLoader

class WeakPinCodeLocalDataSource(resources: Resources) :
    RawResourceLoader<WeakPinCodesJson>(resources, R.raw.weak_codes, WeakPinCodesJson::class)
