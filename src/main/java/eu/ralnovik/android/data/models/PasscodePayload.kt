/*
 * Models three response shapes under one sealed base. Each variant holds an optional Root read
 * from its own key, plus a top-level error list, and each Root carries a second error list of its
 * own. Every property defaults to null, so an absent key leaves that property null instead of
 * failing.
 */
package eu.ralnovik.android.data.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import eu.ralnovik.android.data.models.shared.UserError

@Keep
sealed class PasscodePayload {

  @JsonClass(generateAdapter = true)
  @Keep
  data class PriteLor(
    val priteLor: Root? = null,
    val errors: List<UserError>? = null,
  ) {

    @JsonClass(generateAdapter = true)
    @Keep
    data class Root(
      val nextRetryAt: String? = null,
      val errors: List<UserError>? = null,
    )
  }

  @JsonClass(generateAdapter = true)
  @Keep
  data class VerifyOtp(
    val verifyPasscodeForgottenOtp: Root? = null,
    val errors: List<UserError>? = null,
  ) {

    @JsonClass(generateAdapter = true)
    @Keep
    data class Root(
      val errors: List<UserError>? = null,
    )
  }

  @JsonClass(generateAdapter = true)
  @Keep
  data class ChangePasscode(
    val changePasscode: Root? = null,
    val errors: List<UserError>? = null,
  ) {

    @JsonClass(generateAdapter = true)
    @Keep
    data class Root(
      val errors: List<UserError>? = null,
    )
  }
}
