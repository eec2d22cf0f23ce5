/*
 * Offboarding requests run as GraphQL calls and come back as ResponseWrapper results. Each public
 * method makes an OffboardingApi proxy from networkService.retrofit and fills a
 * QueryContainerBuilder with variables. It runs the call inside networkService.request, then
 * merges the error lists. Most methods let errors from the mutation's own payload take over from
 * transport errors. setOffboardingReason checks transport errors first, and getOffboardingInfos
 * checks only transport errors. A non-empty error list gives an errors-only wrapper; anything else
 * gives Unit or one field from the payload. Bank details go through toBankInfos before they are
 * sent.
 */
package app.rib

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.OffboardingPayload.AcceptOffboardingPerkRoot
import eu.ralnovik.android.data.models.OffboardingPayload.AskAdultAccountClosingRoot
import eu.ralnovik.android.data.models.OffboardingPayload.BankInfos
import eu.ralnovik.android.data.models.OffboardingPayload.CloseAdultAccountRoot
import eu.ralnovik.android.data.models.OffboardingPayload.CloseFamilyAccountsRoot
import eu.ralnovik.android.data.models.OffboardingPayload.DowngradePlanRoot
import eu.ralnovik.android.data.models.OffboardingPayload.OffboardingInfos
import eu.ralnovik.android.data.models.OffboardingPayload.SetOffboardingReasonRoot
import eu.ralnovik.android.data.models.OffboardingPayload.ValidateAdultAccountClosingRoot
import eu.ralnovik.android.data.models.OffboardingPayload.ValidateFamilyAccountsClosingRoot
import eu.ralnovik.android.data.models.ResponseWrapper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import java.util.Locale
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The only state is the injected executor. Each method builds a fresh OffboardingApi proxy, so
 * calls share nothing and can run in any order.
 */
class ApiService(val networkService: RemoteRequestExecutor) {

    suspend fun setOffboardingReason(reason: OffboardingInfo,
                                     explanation: String?
    ): ResponseWrapper<Unit> {
        var errors: List<NetworkError>?
        val response = networkService.request {
            networkService.retrofit.create(OffboardingApi::class.java).setOffboardingReason(
                    QueryContainerBuilder().apply {
                        // Locale.ROOT keeps the upper-casing independent of the device locale.
                        // Under a Turkish locale, for example, a lowercase "i" would otherwise
                        // become a dotted capital and no longer match the expected value.
                        putVariable("reason", reason.toString().uppercase(Locale.ROOT))
                        // The explanation is sent only for OTHER, and it can still be null there.
                        // For any other reason, an explanation passed in is dropped.
                        if (reason == OffboardingInfo.OTHER) {
                            putVariable("explanation", explanation)
                        }
                    }
            )
        }
        errors = response.errors
        // Transport errors win here: payload errors are read only when response.errors is null. A
        // non-null but empty transport list skips the payload check, so that call counts as a
        // success.
        if (errors == null) {
            errors = response.data?.setOffboardingReason?.errors?.map {
                NetworkError(message = it.message, path = it.path)
            }
        }
        // A null list and an empty list both count as success.
        return if (!errors.isNullOrEmpty()) {
            ResponseWrapper(errors = errors)
        } else {
            ResponseWrapper(data = Unit)
        }
    }

    /**
     * Every operation is a POST to the same graphql path. The GraphQuery value names the
     * operation, and the body carries the builder's variables. A method added here needs its own
     * wrapper below to get the error merging.
     */
    interface OffboardingApi {

        @GraphQuery("Offboarding_GetOffboardingInfos")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun getOffboardingInfos(@Body request: QueryContainerBuilder): ResponseWrapper<OffboardingInfos>

        @GraphQuery("Offboarding_SetOffboardingReason")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun setOffboardingReason(@Body request: QueryContainerBuilder): ResponseWrapper<SetOffboardingReasonRoot>

        @GraphQuery("Offboarding_AskAdultAccountClosing")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun askAdultAccountClosing(@Body request: QueryContainerBuilder): ResponseWrapper<AskAdultAccountClosingRoot>

        @GraphQuery("Offboarding_ValidateAdultAccountClosing")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun validateAdultAccountClosing(@Body request: QueryContainerBuilder): ResponseWrapper<ValidateAdultAccountClosingRoot>

        @GraphQuery("Offboarding_CloseAdultAccount")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun closeAdultAccount(@Body request: QueryContainerBuilder): ResponseWrapper<CloseAdultAccountRoot>

        @GraphQuery("Offboarding_CloseFamilyAccounts")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun closeFamilyAccounts(@Body request: QueryContainerBuilder): ResponseWrapper<CloseFamilyAccountsRoot>

        @GraphQuery("Offboarding_ValidateFamilyAccountsClosing")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun validateFamilyAccountsClosing(@Body request: QueryContainerBuilder): ResponseWrapper<ValidateFamilyAccountsClosingRoot>

        @GraphQuery("Offboarding_DowngradePlan")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun downgradePlan(@Body request: QueryContainerBuilder): ResponseWrapper<DowngradePlanRoot>

        @GraphQuery("Offboarding_AcceptPerk")
        @Headers("Content-Type: application/json")
        @POST("graphql")
        suspend fun acceptPerk(@Body request: QueryContainerBuilder): ResponseWrapper<AcceptOffboardingPerkRoot>
    }

    /**
     * No variables are sent. Success gives Unit, and nothing from the payload comes back.
     */
    suspend fun acceptOffboardingPerk(): ResponseWrapper<Unit> {
        val response = networkService.request {
            networkService.retrofit.create(OffboardingApi::class.java).acceptPerk(QueryContainerBuilder())
        }
        // User errors from the payload replace the transport errors when present
        response.errors = response.data?.acceptOffboardingPerk?.errors?.map { e ->
            NetworkError(e.message, null, e.path)
        } ?: response.errors

        // The mutated response.errors decides the outcome. Suppose the payload returns an empty
        // error list while the transport reported one error. The empty list replaces the transport
        // error, so the call is treated as a success.
        return if (!response.errors.isNullOrEmpty()) {
            ResponseWrapper(errors = response.errors)
        } else {
            ResponseWrapper(data = Unit)
        }
    }

    /**
     * Same pattern as acceptOffboardingPerk. response.errors is overwritten in place before the
     * check, so whatever the payload returns, even an empty list, has the final say.
     */
    suspend fun downgradePlan(): ResponseWrapper<Unit> {
        val response = networkService.request {
            networkService.retrofit.create(OffboardingApi::class.java).downgradePlan(QueryContainerBuilder())
        }
        response.errors = response.data?.downgradePlan?.errors?.map { e ->
            NetworkError(e.message, null, e.path)
        } ?: response.errors

        return if (!response.errors.isNullOrEmpty()) {
            ResponseWrapper(errors = response.errors)
        } else {
            ResponseWrapper(data = Unit)
        }
    }


    /**
     * The country is always "France", whatever the entity holds. The display name is taken from the
     * entity's name.
     */
    private fun toBankInfos(bankInfo: RibEntity): BankInfos {
        // Fields are copied one to one. Only the postal code changes name, to zipcode, and the
        // country is fixed as the doc comment says.
        return BankInfos(
                iban = bankInfo.iban,
                bic = bankInfo.bic,
                displayName = bankInfo.name,
                address = BankInfos.Address(
                        street = bankInfo.addressStreet,
                        city = bankInfo.addressCity,
                        zipcode = bankInfo.addressPostalCode,
                        country = "France"
                )
        )
    }

    /**
     * The data comes back untouched. No payload-level errors are read, so a successful wrapper may
     * still carry null data.
     */
    suspend fun getOffboardingInfos(): ResponseWrapper<OffboardingInfos> {
        val response = networkService.request {
            networkService.retrofit.create(OffboardingApi::class.java).getOffboardingInfos(QueryContainerBuilder())
        }
        return if (!response.errors.isNullOrEmpty()) {
            ResponseWrapper(errors = response.errors)
        } else {
            ResponseWrapper(data = response.data)
        }
    }

    /**
     * childId goes in as the only variable. Failure comes from payload errors, or from transport
     * errors when the payload has no error list.
     */
    suspend fun askAdultAccountClosing(childId: String): ResponseWrapper<Unit> {
        val response = networkService.request {
            networkService.retrofit.create(OffboardingApi::class.java)
                    .askAdultAccountClosing(QueryContainerBuilder().apply { putVariable("childId", childId) })
        }
        response.errors = response.data?.askAdultAccountClosing?.errors?.map { e ->
            NetworkError(e.message, null, e.path)
        } ?: response.errors

        return if (!response.errors.isNullOrEmpty()) {
            ResponseWrapper(errors = response.errors)
        } else {
            ResponseWrapper(data = Unit)
        }
    }

    /**
     * putVariable is chained because it returns the builder. A null bankInfo is passed as a null
     * bankInfo variable rather than converted.
     */
    suspend fun validateAdultAccountClosing(code: String, bankInfo: RibEntity?): ResponseWrapper<Unit> {
        val response = networkService.request {
            networkService.retrofit.create(OffboardingApi::class.java)
                    .validateAdultAccountClosing(QueryContainerBuilder().putVariable("code", code).putVariable("bankInfo", bankInfo?.let { toBankInfos(it) }))
        }
        // A null data or a null validateAdultAccountClosing gives null here, so the transport
        // errors are kept.
        response.errors = response.data?.validateAdultAccountClosing?.errors?.map { e ->
            NetworkError(e.message, null, e.path)
        } ?: response.errors

        return if (!response.errors.isNullOrEmpty()) {
            ResponseWrapper(errors = response.errors)
        } else {
            ResponseWrapper(data = Unit)
        }
    }

    /**
     * On success the wrapper carries nextRetryAt from the payload. It is null when the payload or
     * that field is missing, so callers must handle a successful result with no data.
     */
    suspend fun closeAdultAccount(bankInfo: RibEntity?): ResponseWrapper<String> {
        val response = networkService.request {
            networkService.retrofit.create(OffboardingApi::class.java)
                    .closeAdultAccount(QueryContainerBuilder().putVariable("bankInfo", bankInfo?.let { toBankInfos(it) }))
        }
        // Payload errors take over from transport errors, with the path copied and the middle
        // NetworkError argument left null.
        response.errors = response.data?.closeAdultAccount?.errors?.map { e ->
            NetworkError(e.message, null, e.path)
        } ?: response.errors

        return if (!response.errors.isNullOrEmpty()) {
            ResponseWrapper(errors = response.errors)
        } else {
            ResponseWrapper(data = response.data?.closeAdultAccount?.nextRetryAt)
        }
    }

    /**
     * This is the family counterpart of validateAdultAccountClosing. It sends the same code and
     * bankInfo variables and returns Unit on success.
     */
    suspend fun validateFamilyAccountsClosing(code: String, bankInfo: RibEntity?): ResponseWrapper<Unit> {
        val response = networkService.request {
            networkService.retrofit.create(OffboardingApi::class.java)
                    .validateFamilyAccountsClosing(QueryContainerBuilder().putVariable("code", code).putVariable("bankInfo", bankInfo?.let { toBankInfos(it) }))
        }
        // Same merge as the other mutations: a non-null payload error list replaces
        // response.errors, even when that list is empty.
        response.errors = response.data?.validateFamilyAccountsClosing?.errors?.map { e ->
            NetworkError(e.message, null, e.path)
        } ?: response.errors

        return if (!response.errors.isNullOrEmpty()) {
            ResponseWrapper(errors = response.errors)
        } else {
            ResponseWrapper(data = Unit)
        }
    }

    /**
     * This is the family counterpart of closeAdultAccount. nextRetryAt is read from the
     * closeFamilyAccounts payload and may be null on success.
     */
    suspend fun closeFamilyAccounts(bankInfo: RibEntity?): ResponseWrapper<String> {
        val response = networkService.request {
            networkService.retrofit.create(OffboardingApi::class.java)
                    .closeFamilyAccounts(QueryContainerBuilder().putVariable("bankInfo", bankInfo?.let { toBankInfos(it) }))
        }
        // Payload user errors, when present, replace the transport errors before the success
        // check.
        response.errors = response.data?.closeFamilyAccounts?.errors?.map { e ->
            NetworkError(e.message, null, e.path)
        } ?: response.errors

        return if (!response.errors.isNullOrEmpty()) {
            ResponseWrapper(errors = response.errors)
        } else {
            // The value is read again from response.data after the error check. An empty payload
            // here yields a successful wrapper with null data.
            ResponseWrapper(data = response.data?.closeFamilyAccounts?.nextRetryAt)
        }
    }

}
