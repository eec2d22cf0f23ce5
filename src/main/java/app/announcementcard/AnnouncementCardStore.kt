/*
 * Stores two id lists for announcement cards in separate proto-backed DataStore files: cards that
 * were deleted, and cards whose dot was seen. Loads read one snapshot of a store's data, while
 * seenDot streams every change. Writes go through updateData, which either appends one id or, in
 * clear, empties both lists one store at a time. The nested serializers convert the protos to and
 * from bytes and supply the empty proto a new store starts from.
 */
package app.announcementcard

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.google.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import lifecycle.DeletedCardsProto
import lifecycle.Request2

class AnnouncementCardStore(context: Context) {

    /**
     * Every store access goes through the application context, so this object keeps no
     * shorter-lived context.
     */
    val appContext: Context = context.applicationContext

    /**
     * The dataStore delegate creates the store for this file on first access and reuses it
     * afterwards.
     */
    private val Context.deletedCardDataStore: DataStore<DeletedCardsProto> by dataStore(
        fileName = "announcementcard.pb",
        serializer = DeletedCardSerializer
    )

    private val Context.seenDotDataStore: DataStore<Request2> by dataStore(
        fileName = "announcementcarddot.pb",
        serializer = SeenDotSerializer
    )

    /**
     * firstOrNull suspends for the data flow's first value, which is the current proto; before any
     * write that is the empty default, so the result is an empty list.
     */
    suspend fun loadDeletedCardIds(): List<String> = getDeletedCardStore(appContext).data
        .firstOrNull()?.idsList ?: emptyList()

    fun getDeletedCardStore(context: Context): DataStore<DeletedCardsProto> =
        context.deletedCardDataStore

    suspend fun loadSeenDotIds(): List<String> = getSeenDotStore(appContext).data
        .firstOrNull()?.idsList ?: emptyList()

    fun getSeenDotStore(context: Context): DataStore<Request2> =
        context.seenDotDataStore

    /** The ids of the cards whose dot was seen, as a stream. */
    val seenDot: Flow<List<String>> get() = getSeenDotStore(appContext).data.map { it.idsList }

    /** Marks the card with [id] as seen, so its tab dot goes off. */
    suspend fun markSeen(id: String) {
        // addId appends to the repeated field, so marking the same id twice stores it twice.
        getSeenDotStore(appContext).updateData { it.toBuilder().addId(id).build() }
    }

    object SeenDotSerializer : Serializer<Request2> {
        override suspend fun readFrom(input: InputStream): Request2 {
            try {
                return Request2.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Cannot read proto.", exception)
            } catch (exception: IOException) {
                exception.printStackTrace()
                throw exception
            }
        }

        override suspend fun writeTo(t: Request2, output: OutputStream) = t.writeTo(output)

        /**
         * DataStore uses this when the file does not exist yet, so a new store holds no ids.
         */
        override val defaultValue: Request2 = Request2.getDefaultInstance()
    }

    object DeletedCardSerializer : Serializer<DeletedCardsProto> {
        override suspend fun readFrom(input: InputStream): DeletedCardsProto {
            try {
                return DeletedCardsProto.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Cannot read proto.", exception)
            } catch (exception: IOException) {
                exception.printStackTrace()
                throw exception
            }
        }

        override suspend fun writeTo(t: DeletedCardsProto, output: OutputStream) = t.writeTo(output)

        override val defaultValue: DeletedCardsProto = DeletedCardsProto.getDefaultInstance()
    }

    suspend fun addDeletedCard(id: String) {
        getDeletedCardStore(appContext)
            .updateData { preferences: DeletedCardsProto ->
                return@updateData preferences.toBuilder().apply {
                    addId(id)
                }.build()
            }
    }

    /** Empties the deleted-card and seen-dot id lists on logout. */
    suspend fun clear() {
        // The updates run in sequence, so if the first one throws, the seen-dot list is left
        // unchanged.
        getDeletedCardStore(appContext).updateData(ClearDeletedCardsUpdate())
        getSeenDotStore(appContext).updateData(ClearSeenDotsUpdate())
    }
}
