/*
 * Parses a raw resource as JSON with Gson into a T once, at construction, and exposes the result
 * read-only.
 */
package app.storage

import android.content.res.Resources
import androidx.annotation.RawRes
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.java
import kotlin.reflect.KClass

open class RawResourceLoader<T : Any>(resources: Resources, @RawRes rawResId: Int, type: KClass<T>) {
    private val state = MutableStateFlow<T?>(null)

    val value: T? get() = state.value

    init {
        // The whole resource is read on the calling thread, and a bad id throws from the
        // constructor.
        val text: String? = resources.openRawResource(rawResId).bufferedReader().use { it.readText() }
        state.value = Gson().fromJson(text ?: "{}", type.java)
    }
}
