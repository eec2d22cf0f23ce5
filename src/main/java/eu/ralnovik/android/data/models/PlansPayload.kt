/*
 * Describes the JSON shapes of plan responses as Moshi types under one marker interface. They
 * cover a plan list with trial, price and discount data, a code check result, and commit and
 * subscribe results that carry user errors. Each class with generateAdapter = true gets a
 * generated adapter.
 */
package eu.ralnovik.android.data.models

import androidx.annotation.Keep

import eu.ralnovik.android.data.models.shared.UserError

import com.squareup.moshi.JsonClass

@Keep
interface PlansPayload {

  @Keep
  @JsonClass(generateAdapter = true)
  data class ListPlans(val plans: List<Plans>?) {
    @Keep
    @JsonClass(generateAdapter = true)
    data class Plans(
      val id: String?,
      val providerId: String?,
      val trialDuration: Int?,
      val price: Money?,
      val discount: Discount?
    ) {
      @Keep
      @JsonClass(generateAdapter = true)
      data class Discount(
        val code: String?,
        val percentage: Int?,
        val duration: DiscountDuration,
        val amount: Money?
      ) {
        @Keep
        @JsonClass(generateAdapter = true)
        data class DiscountDuration(
          val type: Type,
          val months: Int?
        ) {
          /**
           * Read with Moshi's built-in enum handling, which matches the JSON string to a constant
           * name, so any other string fails the whole parse.
           */
          @JsonClass(generateAdapter = false)
          enum class Type {
            FOREVER, ONE_TIME, LIMITED_PERIOD
          }
        }
      }
    }
  }

  @Keep
  @JsonClass(generateAdapter = true)
  data class CheckCodeResponse(
    val checkCode: CheckCodeResponseData? = null
  )

  @Keep
  @JsonClass(generateAdapter = true)
  data class CheckCodeResponseData(
    val referralCode: String? = null,
    val plans: List<Plan>? = emptyList()
  )

  // region Save plan
  @Keep
  @JsonClass(generateAdapter = true)
  data class SavePlan(
    val commitToSubscription: CommitToSubscription
  ) {
    @Keep
    @JsonClass(generateAdapter = true)
    data class CommitToSubscription(
      val errors: List<UserError>?
    )
  }
  // endregion

  // region Subscribe plan
  @Keep
  @JsonClass(generateAdapter = true)
  data class SubscribePlan(
    val subscribeToPlan: SubscribeToPlan
  ) {
    @Keep
    @JsonClass(generateAdapter = true)
    data class SubscribeToPlan(
      val errors: List<UserError>?,
      val subscription: Subscription?
    )
  }
  // endregion
}
