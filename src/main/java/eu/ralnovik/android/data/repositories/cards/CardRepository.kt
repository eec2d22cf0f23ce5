/*
 * Runs the card operations of the GraphQL endpoint and reads a card's number and PIN through the
 * plain HTTP client. Each operation puts its variables into a QueryContainerBuilder, sends them
 * through networkService with a Retrofit CardApi built from the interface at the end, and folds
 * the typed payload into a ResponseWrapper. The number and PIN take two calls in order:
 * getUrlToGetPan or getUrlToGetPin first, then getVirtualCardPan or getVirtualCardPin with the URL
 * it returned. No state is kept between calls apart from the two injected clients.
 */
package eu.ralnovik.android.data.repositories.cards

import app.network.RemoteRequestExecutor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import eu.ralnovik.android.data.models.ActivateCardResponse
import eu.ralnovik.android.data.models.AskAddressVerificationResponse
import eu.ralnovik.android.data.models.CancelOldVirtualCardResponse
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.CustomizeCardResponse
import eu.ralnovik.android.data.models.GetCardResponse
import eu.ralnovik.android.data.models.GetCardBackgroundResponse
import eu.ralnovik.android.data.models.CardCustomizationBackgrounds
import eu.ralnovik.android.data.models.GetShareImageResponse
import eu.ralnovik.android.data.models.Image
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.OrderCardResponse
import eu.ralnovik.android.data.models.OrderVirtualCardResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.SetupCardResponse
import eu.ralnovik.android.data.models.SetupExpiredCardResponse
import eu.ralnovik.android.data.models.SetupReorderCardResponse
import eu.ralnovik.android.data.models.UpdateCardResponse
import eu.ralnovik.android.data.models.UrlToGetPan
import eu.ralnovik.android.data.models.UrlToGetPanResponse
import eu.ralnovik.android.data.models.UrlToGetPin
import eu.ralnovik.android.data.models.UrlToGetPinResponse
import eu.ralnovik.android.data.models.VirtualCardPanResponse
import eu.ralnovik.android.data.repositories.QueryHelper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The remote card API: card operations go through the GraphQL endpoint; the card number and PIN
 * are read from the one-time URLs the endpoint hands out, with the plain HTTP client.
 */
class CardRepository(val networkService: RemoteRequestExecutor, private val okHttpClient: OkHttpClient) {

    /**
     * Step one of reading the card number: the data is what getVirtualCardPan needs. Data and
     * envelope errors are passed on as they came, so both may be set.
     */
    suspend fun getUrlToGetPan(cardId: String): ResponseWrapper<UrlToGetPan> {
        // networkService.request runs the Retrofit call; Retrofit.create builds the CardApi
        // implementation from its annotations, here at every call.
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java)
                .getUrlToGetPan(QueryHelper.createQuery("cardId", cardId))
        }
        // Data is null when the response has no data or no urlToGetPan field.
        return ResponseWrapper(response.data?.urlToGetPan, response.errors)
    }

    /**
     * Step one of reading the PIN, built like getUrlToGetPan; the URL it yields goes to
     * getVirtualCardPin.
     */
    suspend fun getUrlToGetPin(cardId: String): ResponseWrapper<UrlToGetPin> {
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java)
                .getUrlToGetPin(QueryHelper.createQuery("cardId", cardId))
        }
        return ResponseWrapper(response.data?.urlToGetPin, response.errors)
    }

    /** Reads the card number, expiry and security code from the URL given by getUrlToGetPan. */
    suspend fun getVirtualCardPan(url: String): ResponseWrapper<VirtualCardPanResponse> {
        // On a failed fetch the body holds errors and null data, so the mapper below never runs
        // and those errors pass through unchanged.
        val body = fetchUrl(url)
        return try {
            // fromJson throws on malformed JSON and returns null for a JSON null, which gives null
            // data without errors; the wrapper is then rebuilt to turn the nullable mapped type
            // into ResponseWrapper<VirtualCardPanResponse>.
            body.mapData {
                // The reflective Kotlin factory lets Moshi honour the response class's Kotlin
                // defaults and nullability; the adapter is built anew at each call.
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(VirtualCardPanResponse::class.java).fromJson(it)
            }.let { ResponseWrapper(it.data, it.errors) }
        } catch (e: Exception) {
            // Any parse failure ends as one NetworkError with the exception's message, which may
            // be null.
            ResponseWrapper(errors = listOf(NetworkError(e.message)))
        }
    }

    /** Reads the PIN from the URL given by getUrlToGetPin; the body is the PIN as sent. */
    suspend fun getVirtualCardPin(url: String): ResponseWrapper<String>? = fetchUrl(url)

    /**
     * A plain GET of url: the body text as data on a 2xx status, else a NetworkError; exceptions
     * are caught, so callers only check errors.
     */
    private suspend fun fetchUrl(url: String): ResponseWrapper<String> = try {
        // Request.Builder.url throws IllegalArgumentException for a URL it can't parse, which the
        // catch below turns into an error.
        val request = Request.Builder().url(url).build()
        // execute blocks the thread, so it runs on Dispatchers.IO rather than on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) {
            // use closes the response and its body on every path, including when string() throws.
            okHttpClient.newCall(request).execute().use { response ->
                // A non-2xx status carries the status line as the error message.
                if (response.isSuccessful) ResponseWrapper(response.body?.string())
                else ResponseWrapper(errors = listOf(NetworkError("${response.code} ${response.message}")))
            }
        }
    } catch (e: Exception) {
        // Connection failures, timeouts and unparseable URLs end here as one error.
        ResponseWrapper(errors = listOf(NetworkError(e.message)))
    }

    /**
     * Cards of the member with this id; getCards calls this too. Example: payload errors [] and
     * envelope errors null give the cards as data; payload errors [e] give [e], whatever the
     * envelope holds.
     */
    suspend fun getChildCards(childId: String): ResponseWrapper<List<Card>> {
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java)
                .getChildCards(QueryHelper.createQuery("childId", childId))
        }
        // takeUnless turns an empty payload list into null, so the envelope's errors are consulted
        // next; a non-empty payload list hides them.
        val errors = response.data?.errors?.takeUnless { it.isEmpty() } ?: response.errors
        return if (errors.isNullOrEmpty()) {
            // Only the nodes of child.cards go out; data is null when child or cards is missing,
            // with no error added.
            ResponseWrapper(data = response.data?.child?.cards?.nodes)
        } else {
            ResponseWrapper(errors = errors)
        }
    }

    /** The backgrounds a card customization can be shared on. */
    suspend fun getCardCustomizationBackgrounds(): ResponseWrapper<List<CardCustomizationBackgrounds>> {
        // An empty QueryContainerBuilder: this query takes no variables.
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java).getCardCustomizationBackgrounds(QueryContainerBuilder())
        }
        // Same error rule as getChildCards. Example: payload null and envelope [e] return [e] and
        // no backgrounds.
        val errors = response.data?.errors?.takeUnless { it.isEmpty() } ?: response.errors
        return if (errors.isNullOrEmpty()) ResponseWrapper(data = response.data?.cardCustomizationBackgrounds) else ResponseWrapper(errors = errors)
    }

    /** The image of the card's customization drawn on the background with this id. */
    suspend fun getShareImage(backgroundId: String, cardId: String): ResponseWrapper<Image> {
        // Both ids travel as variables of one query, keyed backgroundId and cardId.
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java)
                .getShareImage(QueryContainerBuilder().putVariable("backgroundId", backgroundId).putVariable("cardId", cardId))
        }
        val errors = response.data?.errors?.takeUnless { it.isEmpty() } ?: response.errors
        return if (errors.isNullOrEmpty()) ResponseWrapper(data = response.data?.cardShareImage) else ResponseWrapper(errors = errors)
    }

    /** All cards of the member with this id. */
    suspend fun getCards(memberId: String): ResponseWrapper<List<Card>> = getChildCards(memberId)

    /** Sends an updateCard mutation with the caller's variables (input: InputCard); true on success. */
    suspend fun fetchCardUpdate(params: QueryContainerBuilder): ResponseWrapper<Boolean> {
        // params goes out as the caller built it; its variables must be the ones Card_UpdateCard
        // expects.
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java).updateCard(params)
        }
        // Here the payload's list, when present (even empty), is taken instead of the envelope's;
        // the envelope's errors count only when the payload gives none.
        val errors = response.data?.updateCard?.errors ?: response.errors
        // Data is only ever true; the updated card is not returned.
        return if (errors.isNullOrEmpty()) ResponseWrapper(true) else ResponseWrapper(errors = errors)
    }

    /** Deletes an expired virtual card; data is true on success. */
    suspend fun deleteCard(cardId: String): ResponseWrapper<Boolean> {
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java)
                .cancelOldVirtualCard(QueryHelper.createQuery("cardId", cardId))
        }
        // Same choice as fetchCardUpdate: a present payload list, even empty, replaces the
        // envelope's errors.
        val errors = response.data?.cancelOldVirtualCard?.errors ?: response.errors
        return if (errors.isNullOrEmpty()) ResponseWrapper(true) else ResponseWrapper(errors = errors)
    }

    /** Activates the card with the number and security code printed on it. */
    suspend fun setupCard(cardId: String?, cardNumber: String?, securityCode: String?): ResponseWrapper<Card> {
        // Null arguments are still put as variables.
        val request = QueryContainerBuilder()
            .putVariable("cardId", cardId)
            .putVariable("cardNumber", cardNumber)
            .putVariable("securityCode", securityCode)
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java).setupCard(request)
        }
        // The card comes from setupCard.card; data is null if the payload lacks it, even with no
        // errors.
        val errors = response.data?.setupCard?.errors?.takeUnless { it.isEmpty() } ?: response.errors
        return if (errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.setupCard?.card)
        } else {
            ResponseWrapper(errors = errors)
        }
    }

    /** Activates the card [cardId] with the four-digit activation code sent with it. */
    suspend fun activateCard(cardId: String, code: String): ResponseWrapper<Card> {
        // code is sent as given; its length and digits are not checked here.
        val request = QueryContainerBuilder()
            .putVariable("cardId", cardId)
            .putVariable("code", code)
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java).activateCard(request)
        }
        // Same error rule as setupCard, read from the activateCard payload.
        val errors = response.data?.activateCard?.errors?.takeUnless { it.isEmpty() } ?: response.errors
        return if (errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.activateCard?.card)
        } else {
            ResponseWrapper(errors = errors)
        }
    }

    /** Activates a reordered card, which also asks for its expiry date. */
    suspend fun setupReorderCard(
        cardId: String?,
        cardNumber: String?,
        expirationDate: String,
        securityCode: String?
    ): ResponseWrapper<Card> {
        // fetchExtendedCard calls this with securityCode null, so that variable may be null while
        // expirationDate never is.
        val request = QueryContainerBuilder()
            .putVariable("cardId", cardId)
            .putVariable("cardNumber", cardNumber)
            .putVariable("expirationDate", expirationDate)
            .putVariable("securityCode", securityCode)
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java).setupReorderCard(request)
        }
        val errors = response.data?.setupReorderCard?.errors?.takeUnless { it.isEmpty() } ?: response.errors
        return if (errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.setupReorderCard?.card)
        } else {
            ResponseWrapper(errors = errors)
        }
    }

    /** Activates a renewed card, which keeps its number: only its new expiry date is asked. */
    suspend fun fetchCard(cardId: String, expirationDate: String): ResponseWrapper<Card> {
        // Only the id and the new expiry date are sent, to Card_SetupExpiredCard.
        val request = QueryContainerBuilder()
            .putVariable("cardId", cardId)
            .putVariable("expirationDate", expirationDate)
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java).setupExpiredCard(request)
        }
        val errors = response.data?.setupExpiredCard?.errors?.takeUnless { it.isEmpty() } ?: response.errors
        return if (errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.setupExpiredCard?.card)
        } else {
            ResponseWrapper(errors = errors)
        }
    }

    /** Activates a reordered card from its number and expiry date, without the security code. */
    suspend fun fetchExtendedCard(cardId: String, cardNumber: String, expirationDate: String): ResponseWrapper<Card> =
        setupReorderCard(cardId, cardNumber, expirationDate, null)

    /**
     * Orders a card of [cardType] (null: the server's default), for the whole family when [all]
     * is set, giving [reason] (a VelleVanReason name) when it replaces a card.
     */
    suspend fun orderCard(all: Boolean, cardType: String?, reason: String): ResponseWrapper<Card> {
        // all goes as a boolean; a null cardType is still put as a variable.
        val request = QueryContainerBuilder()
            .putVariable("all", all)
            .putVariable("cardType", cardType)
            .putVariable("reason", reason)
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java).orderCard(request)
        }
        val errors = response.data?.orderCard?.errors?.takeUnless { it.isEmpty() } ?: response.errors
        return if (errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.orderCard?.card)
        } else {
            ResponseWrapper(errors = errors)
        }
    }

    /**
     * Sends the card's custom text and colour with the chosen plan; with [checkOnly] the server
     * only checks them (e.g. the text is allowed) and the card is left as it is. True when accepted.
     */
    suspend fun customizeCard(
        checkOnly: Boolean,
        customText: String?,
        color: String?,
        plan: String,
        oldCustomText: String?
    ): ResponseWrapper<Boolean> {
        // The old text travels with the new one; any of the nullable fields may go out null.
        val request = QueryContainerBuilder()
            .putVariable("checkOnly", checkOnly)
            .putVariable("customText", customText)
            .putVariable("color", color)
            .putVariable("plan", plan)
            .putVariable("oldCustomText", oldCustomText)
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java).customizeCard(request)
        }
        // Unlike fetchCardUpdate, an empty payload list falls back to the envelope's errors here.
        val errors = response.data?.customizeCard?.errors?.takeUnless { it.isEmpty() } ?: response.errors
        // True only when both lists are absent or empty; the card itself is not returned.
        return if (errors.isNullOrEmpty()) ResponseWrapper(true) else ResponseWrapper(errors = errors)
    }

    /**
     * Takes the card-shortage offer: orders the member's virtual card only, which gives three free
     * months (under the name the coupon dialog calls it by).
     */
    suspend fun getCachedCard(): ResponseWrapper<Card> {
        // The mutation takes no variables; no member is named in the request.
        val response = networkService.request {
            networkService.retrofit.create(CardApi::class.java).orderVirtualCard(QueryContainerBuilder())
        }
        // Same error rule as orderCard; the virtual card comes from orderVirtualCard.card.
        val errors = response.data?.orderVirtualCard?.errors?.takeUnless { it.isEmpty() } ?: response.errors
        return if (errors.isNullOrEmpty()) {
            ResponseWrapper(data = response.data?.orderVirtualCard?.card)
        } else {
            ResponseWrapper(errors = errors)
        }
    }

    interface CardApi {
        /**
         * Read by getUrlToGetPan as data.urlToGetPan.
         */
        @GraphQuery("Card_GetUrlToGetPan")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun getUrlToGetPan(@Body request: QueryContainerBuilder): ResponseWrapper<UrlToGetPanResponse>

        /**
         * Read by getUrlToGetPin as data.urlToGetPin.
         */
        @GraphQuery("Card_GetUrlToGetPin")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun getUrlToGetPin(@Body request: QueryContainerBuilder): ResponseWrapper<UrlToGetPinResponse>

        /**
         * Serves getChildCards and getCards; the payload carries top-level errors and
         * child.cards.nodes.
         */
        @GraphQuery("Card_GetChildCards")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun getChildCards(@Body request: QueryContainerBuilder): ResponseWrapper<GetCardResponse>

        /**
         * Serves getCardCustomizationBackgrounds, sent with no variables.
         */
        @GraphQuery("Card_GetCardCustomizationBackgrounds")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun getCardCustomizationBackgrounds(@Body request: QueryContainerBuilder): ResponseWrapper<GetCardBackgroundResponse>

        /**
         * Serves getShareImage with backgroundId and cardId.
         */
        @GraphQuery("Card_GetShareImage")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun getShareImage(@Body request: QueryContainerBuilder): ResponseWrapper<GetShareImageResponse>

        /**
         * Serves fetchCardUpdate, whose caller supplies every variable.
         */
        @GraphQuery("Card_UpdateCard")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun updateCard(@Body request: QueryContainerBuilder): ResponseWrapper<UpdateCardResponse>

        @GraphQuery("Card_CancelOldVirtualCard")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun cancelOldVirtualCard(@Body request: QueryContainerBuilder): ResponseWrapper<CancelOldVirtualCardResponse>

        /**
         * Serves setupCard: card id, number and security code.
         */
        @GraphQuery("Card_SetupCard")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun setupCard(@Body request: QueryContainerBuilder): ResponseWrapper<SetupCardResponse>

        /**
         * Serves activateCard with the card id and code.
         */
        @GraphQuery("Card_ActivateCard")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun activateCard(@Body request: QueryContainerBuilder): ResponseWrapper<ActivateCardResponse>

        /**
         * Serves setupReorderCard and, through it, fetchExtendedCard.
         */
        @GraphQuery("Card_SetupReorderCard")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun setupReorderCard(@Body request: QueryContainerBuilder): ResponseWrapper<SetupReorderCardResponse>

        /**
         * Serves fetchCard: card id and new expiry date.
         */
        @GraphQuery("Card_SetupExpiredCard")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun setupExpiredCard(@Body request: QueryContainerBuilder): ResponseWrapper<SetupExpiredCardResponse>

        /**
         * Serves orderCard with all, cardType and reason.
         */
        @GraphQuery("Card_OrderCard")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun orderCard(@Body request: QueryContainerBuilder): ResponseWrapper<OrderCardResponse>

        /**
         * Serves customizeCard, including its checkOnly mode.
         */
        @GraphQuery("Card_CustomizeCard")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun customizeCard(@Body request: QueryContainerBuilder): ResponseWrapper<CustomizeCardResponse>

        /**
         * Serves getCachedCard, sent with no variables.
         */
        @GraphQuery("Card_OrderVirtualCard")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun orderVirtualCard(@Body request: QueryContainerBuilder): ResponseWrapper<OrderVirtualCardResponse>

        /**
         * Same POST shape; its answer's data is an AskAddressVerificationResponse.
         */
        @GraphQuery("Card_AskAddressVerification")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun askAddressVerification(@Body request: QueryContainerBuilder): ResponseWrapper<AskAddressVerificationResponse>
    }
}
