/*
 * Wraps GraphQL operations about the signed-in user, their family and children in suspend
 * functions that return ResponseWrapper values. Each public method either fills a
 * QueryContainerBuilder with variables or takes one from the caller. It then creates the
 * MeGraphQlApi proxy from networkService.retrofit inside a block passed to networkService.request,
 * and folds the reply into a narrower ResponseWrapper. Most mutations first replace the wrapper's
 * errors with errors reported inside the payload, then treat null or empty errors as success and
 * return true, Unit or one payload field. Most queries pick one field out of the me object and
 * return data or errors but not both; getCards, getFamily and submitOrigin pass both on.
 */
package eu.ralnovik.android.data.repositories.me

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.models.AcceptChildResponse
import eu.ralnovik.android.data.models.AddChildResponse
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.AskAdultPrivacyDeactivationResponse
import eu.ralnovik.android.data.models.ChangePhoneNumberResponse
import eu.ralnovik.android.data.models.ConfirmPhoneNumberResponse
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.FamilyPreferences
import eu.ralnovik.android.data.models.ForcePlanResponse
import eu.ralnovik.android.data.models.GetFamilyPreferencesResponse
import eu.ralnovik.android.data.models.GetPaysForSubscriptionData
import eu.ralnovik.android.data.models.GetPaysForSubscriptionResponse
import eu.ralnovik.android.data.models.InputPlaceAutocomplete
import eu.ralnovik.android.data.models.InviteOtherParentResponse
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.MeResponse
import eu.ralnovik.android.data.models.PlaceAutocompleteResponse
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.SetChildPhoneResponse
import eu.ralnovik.android.data.models.SetFundsOriginResponse
import eu.ralnovik.android.data.models.SetOriginCampaignResponse
import eu.ralnovik.android.data.models.SetParentResponse
import eu.ralnovik.android.data.models.SetPasscodeResponse
import eu.ralnovik.android.data.models.SetPlaceResponse
import eu.ralnovik.android.data.models.SetProfileResponse
import eu.ralnovik.android.data.models.SetReferrerResponse
import eu.ralnovik.android.data.models.SetUserCategoryResponse
import eu.ralnovik.android.data.models.UpdateAdultPrivacyResponse
import eu.ralnovik.android.data.models.UpdateAvatarResponse
import eu.ralnovik.android.data.models.UpdateEmailResponse
import eu.ralnovik.android.data.models.UpdateFamilyPreferencesResponse
import eu.ralnovik.android.data.models.UpdateParentNicknameResponse
import eu.ralnovik.android.data.models.UpdatePaysForSubscriptionResponse
import eu.ralnovik.android.data.models.UpdateShippingAddressResponse
import eu.ralnovik.android.data.models.UpdateUsernameResponse
import eu.ralnovik.android.data.repositories.QueryHelper
import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder
import java.io.File
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Holds no fields beyond networkService; every method builds its own request, so no call reads
 * anything left behind by an earlier one.
 */
class MeRepository(val networkService: RemoteRequestExecutor) {

    /**
     * Get root user object
     * @return me user or null
     */
    suspend fun getMe(): ResponseWrapper<Me > {
        // An empty builder sends no variables; the operation itself is chosen by the @GraphQuery
        // name on MeGraphQlApi.getMe.
        val query = QueryContainerBuilder()

        // The proxy is created inside the block handed to networkService.request, and a new one is
        // created on each call; the same shape repeats in every method below.
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .getMe(query)
        }

        // Success needs both empty or null errors and a non-null me. If the server sends no errors
        // but me is null, the else branch runs with errors still null, so the caller receives a
        // wrapper with neither data nor errors.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.me != null) {
            ResponseWrapper(data = wrapper.data.me)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    /**
     * Only the top-level errors list is checked; nothing inside the SetUserCategoryResponse
     * payload is read, so the result is true whenever that list is null or empty.
     */
    suspend fun setUserCategory(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .setUserCategory(containerBuilder)
        }

        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    /** Sends the user's source of funds; the mutation's own errors count as the call's errors. */
    suspend fun submitOrigin(builder: QueryContainerBuilder): ResponseWrapper<Me> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java).setFundsOrigin(builder)
        }
        // Each list counts only when it has entries. The payload's list wins if non-empty, else
        // the top-level list if non-empty, else errors is null. Example: payload errors empty and
        // top-level errors holding one entry gives that one entry; both empty gives null.
        val errors = wrapper.data?.setFundsOrigin?.errors?.takeIf { it.isNotEmpty() } ?: wrapper.errors?.takeIf { it.isNotEmpty() }
        // The user from the payload is returned even when errors is set, so callers must look at
        // errors and not at data alone.
        return ResponseWrapper(data = wrapper.data?.setFundsOrigin?.user, errors = errors)
    }

    suspend fun placeAutocomplete(inputPlace: String, isFront: Boolean): ResponseWrapper<List<Address>> {
        val query = QueryContainerBuilder()
        // The typed text and the isFront flag travel together as one InputPlaceAutocomplete object
        // under the single variable input.
        query.putVariable(
            "input",
            InputPlaceAutocomplete(inputPlace, isFront)
        )

        val wrapper = networkService.request(block = {
                networkService.retrofit.create(MeGraphQlApi::class.java)
                    .placeAutocomplete(query)
            }
        )

        // Errors come from the first non-null list in this order: the placeAutocomplete payload,
        // then errors on data itself, then the top-level list. A non-null list stops the search
        // even when empty, so an empty payload list makes the call count as error-free whatever
        // the later levels hold.
        wrapper.errors = wrapper.data?.placeAutocomplete?.errors ?: wrapper.data?.errors ?: wrapper.errors

        // An empty places list still counts as success and is returned; only a null list falls
        // through to the else branch, where errors may also be null.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.placeAutocomplete?.places != null) {
            ResponseWrapper(data = wrapper.data?.placeAutocomplete?.places)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    /**
     * Calls the same operation as submitOrigin, but the result is reduced to true on success and
     * the user in the payload is dropped.
     */
    suspend fun setFundsOrigin(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .setFundsOrigin(containerBuilder)
        }

        // Unlike submitOrigin, this is a plain elvis: any non-null payload list, even an empty
        // one, replaces the top-level errors before the check below.
        wrapper.errors = wrapper.data?.setFundsOrigin?.errors ?: wrapper.errors

        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun updateAvatar(file: File): ResponseWrapper<Boolean> {

        // The File object itself is the value of the FILE_UPLOAD variable; no other variable is
        // sent.
        val containerBuilder = QueryContainerBuilder()
            .putVariable("FILE_UPLOAD", file)

        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .updateAvatar(containerBuilder)
        }

        // Payload errors take precedence over the top-level list when non-null, as in most
        // mutations here.
        wrapper.errors = wrapper.data?.updateAvatar?.errors ?: wrapper.errors

        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    /**
     * Uses the Kyc_GetKyc operation, whose reply is typed as MeResponse, and reads kyc from inside
     * me.
     */
    suspend fun getKyc(): ResponseWrapper<Kyc> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .getKyc(QueryContainerBuilder())
        }
        // A missing me or a missing kyc both send control to the else branch; with no errors the
        // caller then gets an empty wrapper.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.me?.kyc != null) {
            ResponseWrapper(data = wrapper.data.me.kyc)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    /** The current user's cards; data and errors pass through together, as in getFamily. */
    suspend fun getCards(containerBuilder: QueryContainerBuilder): ResponseWrapper<List<Card>> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .getCards(containerBuilder)
        }
        // nodes is null whenever me, cards or nodes is absent; the top-level errors are passed
        // unchanged and never merged with anything from the payload.
        return ResponseWrapper(data = wrapper.data?.me?.cards?.nodes, errors = wrapper.errors)
    }

    suspend fun forcePlan(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .forcePlan(containerBuilder)
        }

        // forcePlan reads errors from data itself rather than from a named payload field, then
        // falls back to the top-level list.
        wrapper.errors = wrapper.data?.errors ?: wrapper.errors

        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun setProfile(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .setProfile(containerBuilder)
        }

        // Same precedence: setProfile payload errors first, top-level errors only when the payload
        // list is null.
        wrapper.errors = wrapper.data?.setProfile?.errors ?: wrapper.errors

        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun updateUsername(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
           networkService.retrofit.create(MeGraphQlApi::class.java)
                .updateUsername(containerBuilder)
        }

        // The payload of updateUsername is used only for its errors; the new name itself is not
        // returned.
        wrapper.errors = wrapper.data?.updateUsername?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    /**
     * The campaign string is the only variable; the result is Unit because no payload field is
     * read on success.
     */
    suspend fun setOriginCampaign(originCampaign: String): ResponseWrapper<Unit> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .setOriginCampaign(
                    QueryContainerBuilder()
                        .putVariable(
                            "originCampaign",
                            originCampaign
                        )
                )
        }

        // As in forcePlan, errors on data itself take precedence over the top-level list.
        wrapper.errors = wrapper.data?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = Unit)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun updateEmail(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .updateEmail(containerBuilder)
        }

        // Only the errors of the updateEmail payload are read; success is reported as true.
        wrapper.errors = wrapper.data?.updateEmail?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun updateShippingAddress(builder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .updateShippingAddress(builder)
        }

        // Only the errors of the updateShippingAddress payload are read; success is reported as
        // true.
        wrapper.errors = wrapper.data?.updateShippingAddress?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    /**
     * childId is put into the builder even when it is null, alongside the new number and the
     * passcode.
     */
    suspend fun changePhoneNumber(
        newPhoneNumber: String,
        passcode: String,
        childId: String?
    ): ResponseWrapper<String> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .changePhoneNumber(
                    QueryContainerBuilder()
                        .putVariable("childId", childId)
                        .putVariable("newPhoneNumber", newPhoneNumber)
                        .putVariable("passcode", passcode)
                )
        }

        // Errors are taken from the changePhoneNumber payload, then from data, then from the
        // top-level list, stopping at the first non-null one.
        wrapper.errors = wrapper.data?.changePhoneNumber?.errors ?: wrapper.data?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            // nextRetryAt is not checked for null, so a success can carry null data; callers
            // cannot tell a null retry time from a missing payload.
            ResponseWrapper(data = wrapper.data?.changePhoneNumber?.nextRetryAt)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun confirmPhoneNumber(code: String, childId: String?): ResponseWrapper<String> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .confirmPhoneNumber(
                    QueryContainerBuilder()
                        .putVariable("childId", childId)
                        .putVariable("code", code)
                )
        }
        // Same three-level error precedence as changePhoneNumber.
        wrapper.errors = wrapper.data?.confirmPhoneNumber?.errors ?: wrapper.data?.errors ?: wrapper.errors

        // Unlike changePhoneNumber, success also needs a non-null accessToken. With no errors and
        // no token, the else branch returns the null or empty errors list, so the caller sees
        // neither data nor errors.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.confirmPhoneNumber?.accessToken != null) {
            ResponseWrapper(data = wrapper.data?.confirmPhoneNumber?.accessToken)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun setParent(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .setParent(containerBuilder)
        }

        wrapper.errors = wrapper.data?.setParent?.errors ?: wrapper.errors
        // parentSet becomes the data, so a false from the server is still a success carrying
        // false; only a null parentSet leads to the else branch.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.setParent?.parentSet != null) {
            ResponseWrapper(data = wrapper.data?.setParent?.parentSet)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun setReferrer(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .setReferrer(containerBuilder)
        }

        // Only errors from the setReferrer payload are read; success is reported as true.
        wrapper.errors = wrapper.data?.setReferrer?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    /**
     * Sets the phone number of a child.
     */
    suspend fun setChildPhone(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .setChildPhone(containerBuilder)
        }

        // The payload field read here is setPhoneNumber, not a field named after setChildPhone.
        wrapper.errors = wrapper.data?.setPhoneNumber?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }



    suspend fun acceptChild(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .acceptChild(containerBuilder)
        }

        // Only errors from the acceptChild payload are read; success is reported as true.
        wrapper.errors = wrapper.data?.acceptChild?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun addChild(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .addChild(containerBuilder)
        }

        // Only errors from the addChild payload are read; success is reported as true.
        wrapper.errors = wrapper.data?.addChild?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun updateParentNickname(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .updateParentNickname(containerBuilder)
        }

        // Errors come from data itself, as in forcePlan, not from a named payload field.
        wrapper.errors = wrapper.data?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun setPasscode(containerBuilder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .setPasscode(containerBuilder)
        }

        wrapper.errors = wrapper.data?.setPasscode?.errors ?: wrapper.errors
        // As with setParent, a false passcodeSet is returned as successful data; only null fails.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.setPasscode?.passcodeSet != null) {
            ResponseWrapper(data = wrapper.data?.setPasscode?.passcodeSet)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun setPlaceOfBirth(placeOfBirth: String): ResponseWrapper<Boolean> {
        // QueryHelper.createQuery builds the container from one named variable, here placeOfBirth,
        // instead of chaining putVariable.
        val containerBuilder =
            QueryHelper.createQuery(
                variable = "placeOfBirth",
                value = placeOfBirth
            )

        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .setPlaceOfBirth(containerBuilder)
        }

        // Errors from the setPlaceOfBirth payload take precedence when non-null; success is
        // reported as true.
        wrapper.errors = wrapper.data?.setPlaceOfBirth?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun updateFamilyPreferences(builder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .updateFamilyPreferences(builder)
        }

        // No errors are reassigned here: errors inside the payload are not read, and success needs
        // a non-null updateFamilyPreference field besides empty top-level errors.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.updateFamilyPreference != null) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun askAdultPrivacyDeactivation(childId: String): ResponseWrapper<Unit> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .askAdultPrivacyDeactivation(
                   QueryContainerBuilder()
                       .putVariable("childId", childId)
                )
        }

        // Same shape as updateFamilyPreferences: success needs a non-null
        // askAdultPrivacyDeactivation payload, whose contents are otherwise ignored and replaced
        // by Unit.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.askAdultPrivacyDeactivation != null) {
            ResponseWrapper(data = Unit)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun updateAdultPrivacy(adultPrivacyEnabled: Boolean): ResponseWrapper<Unit> {
        val wrapper = networkService.request {
            // adultPrivacyEnabled is the only variable.
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .updateAdultPrivacy(
                    QueryContainerBuilder()
                        .putVariable("adultPrivacyEnabled", adultPrivacyEnabled)
                )
        }

        // Success needs a non-null updateAdultPrivacy payload; its contents are not read.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.updateAdultPrivacy != null) {
            ResponseWrapper(data = Unit)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun getFamily(): ResponseWrapper<Family?> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .getFamily(QueryContainerBuilder())
        }
        // Family_GetFamily replies with MeResponse, so the family is read from me; the declared
        // type is Family? because data may be null while errors are empty.
        return ResponseWrapper(data = wrapper.data?.me?.family, errors = wrapper.errors)
    }

    /**
     * Gets the family preferences.
     */
    suspend fun getFamilyPreferences(builder: QueryContainerBuilder): ResponseWrapper<List<FamilyPreferences>> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .getFamilyPreferences(builder)
        }

        // An empty preferences list counts as success; only a null one falls to the else branch.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.familyPreferences != null) {
            ResponseWrapper(data = wrapper.data.familyPreferences)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun getPaysForSubscription(): ResponseWrapper<GetPaysForSubscriptionData> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .getPaysForSubscription(QueryContainerBuilder())
        }

        // Here me is typed as GetPaysForSubscriptionData and is returned whole, not one of its
        // fields.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data?.me != null) {
            ResponseWrapper(data = wrapper.data.me)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun updatePaysForSubscription(paysForSubscription: Boolean): ResponseWrapper<UpdatePaysForSubscriptionResponse> {
        val query = QueryContainerBuilder()
        // The flag is the only variable in the builder.
        query.putVariable("paysForSubscription", paysForSubscription)

        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .updatePaysForSubscription(query)
        }

        // The whole response object is returned, not a field inside it, so the caller unwraps it;
        // any errors inside that object are not checked.
        return if (wrapper.errors.isNullOrEmpty() && wrapper.data != null) {
            ResponseWrapper(data = wrapper.data)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    suspend fun inviteOtherParent(builder: QueryContainerBuilder): ResponseWrapper<Boolean> {
        val wrapper = networkService.request {
            networkService.retrofit.create(MeGraphQlApi::class.java)
                .inviteOtherParent(builder)
        }

        // Only errors from the inviteOtherParent payload are read; success is reported as true.
        wrapper.errors = wrapper.data?.inviteOtherParent?.errors ?: wrapper.errors
        return if (wrapper.errors.isNullOrEmpty()) {
            ResponseWrapper(data = true)
        } else {
            ResponseWrapper(errors = wrapper.errors)
        }
    }

    interface MeGraphQlApi {
        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_GetMe")
        suspend fun getMe(@Body meContainerBuilder: QueryContainerBuilder): ResponseWrapper<MeResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_SetUserCategory")
        suspend fun setUserCategory(@Body builder: QueryContainerBuilder): ResponseWrapper<SetUserCategoryResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_PlaceAutoComplete")
        suspend fun placeAutocomplete(@Body builder: QueryContainerBuilder): ResponseWrapper<PlaceAutocompleteResponse>

        /**
         * Shared by setFundsOrigin and submitOrigin, which read its payload differently.
         */
        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_SetFundsOrigin")
        suspend fun setFundsOrigin(@Body builder: QueryContainerBuilder): ResponseWrapper<SetFundsOriginResponse>

        /**
         * The body carries the File that updateAvatar put under FILE_UPLOAD; unlike every other
         * method here, no JSON Content-Type header is declared.
         */
        @POST("graphql")
        @GraphQuery("Me_UpdateAvatar")
        suspend fun updateAvatar(@Body builder: QueryContainerBuilder): ResponseWrapper<UpdateAvatarResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_ForcePlan")
        suspend fun forcePlan(@Body builder: QueryContainerBuilder): ResponseWrapper<ForcePlanResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_SetProfile")
        suspend fun setProfile(@Body builder: QueryContainerBuilder): ResponseWrapper<SetProfileResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_UpdateUsername")
        suspend fun updateUsername(@Body builder: QueryContainerBuilder): ResponseWrapper<UpdateUsernameResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_UpdateEmail")
        suspend fun updateEmail(@Body builder: QueryContainerBuilder): ResponseWrapper<UpdateEmailResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_UpdateShippingAddress")
        suspend fun updateShippingAddress(@Body builder: QueryContainerBuilder): ResponseWrapper<UpdateShippingAddressResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_ChangePhoneNumber")
        suspend fun changePhoneNumber(@Body builder: QueryContainerBuilder): ResponseWrapper<ChangePhoneNumberResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_ConfirmPhoneNumber")
        suspend fun confirmPhoneNumber(@Body builder: QueryContainerBuilder): ResponseWrapper<ConfirmPhoneNumberResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_SetParent")
        suspend fun setParent(@Body builder: QueryContainerBuilder): ResponseWrapper<SetParentResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_SetChildPhone")
        suspend fun setChildPhone(@Body builder: QueryContainerBuilder): ResponseWrapper<SetChildPhoneResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_AcceptChild")
        suspend fun acceptChild(@Body builder: QueryContainerBuilder): ResponseWrapper<AcceptChildResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_AddChild")
        suspend fun addChild(@Body builder: QueryContainerBuilder): ResponseWrapper<AddChildResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_UpdateParentNickname")
        suspend fun updateParentNickname(@Body builder: QueryContainerBuilder): ResponseWrapper<UpdateParentNicknameResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_SetPasscode")
        suspend fun setPasscode(@Body builder: QueryContainerBuilder): ResponseWrapper<SetPasscodeResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_SetPlaceOfBirth")
        suspend fun setPlaceOfBirth(@Body builder: QueryContainerBuilder) :ResponseWrapper<SetPlaceResponse>

        /**
         * Replies with MeResponse rather than a family-specific type; getFamily reads me.family
         * from it.
         */
        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Family_GetFamily")
        suspend fun getFamily(@Body builder: QueryContainerBuilder): ResponseWrapper<MeResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Family_GetFamilyPreferences")
        suspend fun getFamilyPreferences(@Body builder: QueryContainerBuilder): ResponseWrapper<GetFamilyPreferencesResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_GetPaysForSubscription")
        suspend fun getPaysForSubscription(@Body builder: QueryContainerBuilder): ResponseWrapper<GetPaysForSubscriptionResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_UpdatePaysForSubscription")
        suspend fun updatePaysForSubscription(@Body builder: QueryContainerBuilder): ResponseWrapper<UpdatePaysForSubscriptionResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_SetOriginCampaign")
        suspend fun setOriginCampaign(@Body builder: QueryContainerBuilder): ResponseWrapper<SetOriginCampaignResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Family_AskAdultPrivacyDeactivation")
        suspend fun askAdultPrivacyDeactivation(@Body builder: QueryContainerBuilder): ResponseWrapper<AskAdultPrivacyDeactivationResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Family_UpdateAdultPrivacy")
        suspend fun updateAdultPrivacy(@Body builder: QueryContainerBuilder): ResponseWrapper<UpdateAdultPrivacyResponse>


        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Family_UpdateFamilyPreferences")
        suspend fun updateFamilyPreferences(@Body builder: QueryContainerBuilder): ResponseWrapper<UpdateFamilyPreferencesResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_SetReferrer")
        suspend fun setReferrer(@Body builder: QueryContainerBuilder): ResponseWrapper<SetReferrerResponse>

        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_InviteOtherParent")
        suspend fun inviteOtherParent(@Body builder: QueryContainerBuilder): ResponseWrapper<InviteOtherParentResponse>

        /**
         * Replies with MeResponse; getKyc reads me.kyc from it.
         */
        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Kyc_GetKyc")
        suspend fun getKyc(@Body builder: QueryContainerBuilder): ResponseWrapper<MeResponse>

        /**
         * Replies with MeResponse; getCards reads me.cards.nodes from it.
         */
        @Headers("Content-Type: application/json")
        @POST("graphql")
        @GraphQuery("Me_GetCards")
        suspend fun getCards(@Body builder: QueryContainerBuilder): ResponseWrapper<MeResponse>
    }
}
