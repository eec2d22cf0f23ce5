/*
 * Builds one Retrofit instance from the given OkHttp client and the configured base URL. Its
 * GraphConverterFactory receives both a Moshi instance, with fallback adapters for seven enum
 * types, and a lenient Gson instance. setEnvironment replaces that instance with a copy aimed at
 * the current base URL. request runs a caller's block on the IO dispatcher and turns any failure
 * except cancellation into a ResponseWrapper holding one NetworkError, so callers read errors from
 * the wrapper instead of catching them.
 */
package app.network

import android.content.Context

import app.config.AppConfig
import app.graphql.GraphConverterFactory

import com.google.gson.GsonBuilder

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.ContactType
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TopUp
import eu.ralnovik.android.data.models.Transaction

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import retrofit2.HttpException

import timber.log.Timber

class RemoteRequestExecutor(
    context: Context,
    okHttpClient: OkHttpClient,
    localConfig: AppConfig,
) : RequestExecutor {

    private val context: Context = context
    private val localConfig: AppConfig = localConfig
    /**
     * setEnvironment reassigns this field, and anything created from an earlier instance keeps the
     * old base URL, so read the field again after a switch.
     */
    var retrofit: Retrofit

    init {
        retrofit = Retrofit.Builder().apply {
            client(okHttpClient)
            // Retrofit throws right here if the URL is malformed, or if it has a path that does
            // not end in a slash.
            baseUrl(localConfig.baseUrl)

            val moshiConverterFactory = GraphConverterFactory(context).apply {
                // Unknown enum values fall back to a default instead of failing the parse.
                moshi = Moshi.Builder().apply {
                    add(ContactType::class.java, EnumJsonAdapter.create(ContactType::class.java).withUnknownFallback(ContactType.NIL))
                    add(Profile.Typename::class.java, EnumJsonAdapter.create(Profile.Typename::class.java).withUnknownFallback(Profile.Typename.TeenUser))
                    add(Transaction.Visibility::class.java, EnumJsonAdapter.create(Transaction.Visibility::class.java).withUnknownFallback(Transaction.Visibility.HIDDEN))
                    add(Transaction.Typename::class.java, EnumJsonAdapter.create(Transaction.Typename::class.java).withUnknownFallback(Transaction.Typename.BankTransaction))
                    add(KycItemStatus::class.java, EnumJsonAdapter.create(KycItemStatus::class.java).withUnknownFallback(KycItemStatus.UNSTARTED))
                    add(TopUp.Typename::class.java, EnumJsonAdapter.create(TopUp.Typename::class.java).withUnknownFallback(TopUp.Typename.PunctualTopup))
                    add(TopUp.Frequency::class.java, EnumJsonAdapter.create(TopUp.Frequency::class.java).withUnknownFallback(TopUp.Frequency.WEEKLY))
                    // Moshi tries adapters in the order they were added, so the seven enum types
                    // above resolve to their fallback adapters before this reflective factory is
                    // consulted.
                    add(KotlinJsonAdapterFactory())
                }.build()
            }

                moshiConverterFactory.setGson(GsonBuilder().apply {
                    // Lenient parsing accepts loosely formed JSON, and serializeNulls writes null
                    // fields out instead of dropping them.
                    setLenient()
                    serializeNulls()
                }.create())

                addConverterFactory(moshiConverterFactory)

        }.build()
    }


    /**
     * Rebuilds Retrofit, so that requests go to the base URL of the environment now active.
     */
    fun setEnvironment() {
        // newBuilder keeps the client and the converter factories, so only the base URL changes,
        // read from localConfig at the moment of the call.
        retrofit = retrofit.newBuilder().baseUrl(localConfig.baseUrl).build()
    }

    override suspend fun <T : Any> request(
        block: suspend CoroutineScope.() -> ResponseWrapper<T>
    ): ResponseWrapper<T> {

        return try {
            withContext(Dispatchers.IO) { block() }
        } catch (e: HttpException) {
            Timber.e(e, "HttpException for request")
            // Only 401, 403 and 500 map to string resources; a 404, for example, falls to else and
            // keeps the exception's own message.
            val errMsg = when (e.code()) {
                401 -> context.getString(R.string.error_api_unauthorized)
                403 -> context.getString(R.string.error_api_forbidden)
                500 -> context.getString(R.string.error_api_internalServerError)
                else -> e.message
            }

            ResponseWrapper(
                errors = listOf(NetworkError(message = errMsg))
            )
        } catch (e: CancellationException) {
            throw e // a cancelled caller (its screen closed) stops here, rather than going on with an error
        } catch (e: Exception) {
            // This clause must stay after the CancellationException one, because
            // CancellationException is itself an Exception and would otherwise become an error
            // wrapper here.
            Timber.e(e, "Exception for request")
            ResponseWrapper(
                errors = listOf(NetworkError(message = e.message))
            )
        }
    }
}
