/*
 * Persists one value of type T as JSON in an app-private file named by fileKey and mirrors it in a
 * state flow. Construction reads the file on the calling thread and seeds the flow from it. update
 * sets the flow first, then writes the file through save, whose mutex keeps concurrent writes from
 * interleaving.
 */
package app.storage

import android.content.Context
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.nio.charset.Charset
import kotlin.jvm.java
import kotlin.reflect.KClass
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class FileStore<T : Any>(
    private val context: Context,
    private val fileKey: String,
    private val type: KClass<T>,
) {
    val state = MutableStateFlow<T?>(null)

    // Serializes writes to the backing file.
    private val saveLock = Mutex()

    val value: T? get() = state.value

    @JvmName("currentValue")
    fun getValue(): T? = state.value

    init {
        state.value = readStored()
    }

    // Missing or unreadable files yield null.
    private fun readStored(): T? = try {
        context.openFileInput(fileKey).use { input ->
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(type.java)
                .fromJson(input.reader(Charset.defaultCharset()).readText())
        }
    } catch (e: Exception) {
        null
    }

    suspend fun save(value: T) {
        saveLock.withLock {
            val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(type.java)
                .toJson(value)
            // MODE_PRIVATE replaces the whole file on each save rather than appending.
            context.openFileOutput(fileKey, Context.MODE_PRIVATE).use { output ->
                output.write(json.toByteArray())
            }
        }
    }

    /**
     * A null value leaves both the flow and the file as they were.
     */
    suspend fun update(value: T?, force: Boolean) {
        if (value != null) {
            state.value = value
            save(value)
        }
    }
}
