/*
 * Checks user input for dates of birth, phone numbers and emails, and returns either a normalized
 * value or a localized error message in a ValidationResult. Age limits start at 25 and 6 and are
 * replaced by server constants once a background fetch launched in the constructor completes, so
 * results from calls made before that use the defaults. Dates are parsed strictly in the device's
 * day-or-month order and returned as ISO days through DateUtils. Phone numbers go through
 * libphonenumber using the device locale's country as the default region.
 */
package app.util

import android.content.Context
import android.util.Patterns
import app.constants.ConstantsRepository
import com.google.i18n.phonenumbers.NumberParseException
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class InputValidator(
    private val constantsRepository: ConstantsRepository,
) {

    /**
     * A valid input fills only value and an invalid one fills only errorMessage.
     */
    data class ValidationResult(
        val value: String? = null,
        val errorMessage: String? = null,
    )

    private var teenAgeLimit: Int = 25
    private var minAge: Int = 6
    /**
     * Lazy, so the phone metadata is loaded only when a phone is first checked.
     */
    private val phoneUtil: Lazy<PhoneNumberUtil> = lazy { PhoneNumberUtil.getInstance() }

    init {
        // Runs without waiting; the fields are overwritten whenever the fetch returns, and missing
        // constants fall back to the defaults.
        CoroutineScope(Dispatchers.IO).launch {
            with(constantsRepository.fetchConstants()) {
                teenAgeLimit = data?.constants?.maxAgeTeen ?: 25
                minAge = data?.constants?.minAgeTeen ?: 6
            }
        }
    }

    fun validateDateOfBirth(
        context: Context,
        value: String,
        forCheckout: Boolean,
        isTeen: Boolean,
        isParent: Boolean,
    ): ValidationResult {
        /* Verify date format */
        if (!(
                value.length == 10 &&
                    value.substringBefore("/").length == 2 &&
                    value.substringAfterLast("/").length == 4
                )
        ) {
            return when {
                forCheckout -> {
                    ValidationResult(errorMessage = context.getString(R.string.error_date_format_long))
                }
                isTeen -> {
                    ValidationResult(errorMessage = context.getString(R.string.error_date_format_teen))
                }
                else -> {
                    ValidationResult(errorMessage = context.getString(R.string.error_date_format))
                }
            }
        }

        /* Verify date format again */
        val date: Date? = try {
            // Non-lenient parsing rejects values such as a thirteenth month that pass the shape
            // check above, and a failed parse falls through to the generic format error.
            val dateFormat: DateFormat = DateUtils.getLocalDateFormat(context)
            dateFormat.run {
                isLenient = false
                parse(value)
            }
        } catch (e: ParseException) {
            null
        }
        if (date == null) {
            return ValidationResult(errorMessage = context.getString(R.string.error_date_format))
        }

        val dob = Calendar.getInstance()
        dob.time = date
        val today = Calendar.getInstance()
        // The year difference is lowered by one when this year's birthday has not arrived yet: a
        // birthday two months ahead, twenty years ago, gives age 19.
        var age = today[Calendar.YEAR] - dob[Calendar.YEAR]
        val todayMonth = today[Calendar.MONTH]
        val dobMonth = dob[Calendar.MONTH]
        if (dobMonth > todayMonth) {
            age--
        } else if (dobMonth == todayMonth) {
            if (dob[Calendar.DAY_OF_MONTH] > today[Calendar.DAY_OF_MONTH]) {
                age--
            }
        }

        /* Date of birth */
        if (age > 100 && isParent) {
            return ValidationResult(errorMessage = context.getString(R.string.error_date_parent_too_old))
        } else if (age > 100 && isTeen && !forCheckout) {
            return ValidationResult(errorMessage = context.getString(R.string.error_date_format_teen))
        } else if (age > 100) {
            return ValidationResult(errorMessage = context.getString(R.string.error_date_format))
        } else if (age < teenAgeLimit && isParent) {
            return ValidationResult(errorMessage = context.getString(R.string.error_date_parentTooYoung))
        } else if (age >= teenAgeLimit && isTeen && forCheckout) {
            return ValidationResult(errorMessage = context.getString(R.string.error_date_teenTooOld_polite, teenAgeLimit.toString()))
        } else if (age >= teenAgeLimit && isTeen && !forCheckout) {
            return ValidationResult(errorMessage = context.getString(R.string.error_date_teenTooOld, teenAgeLimit.toString()))
        } else if (age < minAge && isTeen && forCheckout) {
            return ValidationResult(errorMessage = context.getString(R.string.error_message_under10_polite))
        } else if (age < minAge && isTeen && !forCheckout) {
            return ValidationResult(errorMessage = context.getString(R.string.error_message_under10))
        }
        return ValidationResult(value = DateUtils.formatIsoDate(date))
    }

    /**
     * The date as typed (day or month first, as the device's locale orders them) in the ISO form
     * the server takes, or null when the text is no date.
     */
    fun getInternalFormat(value: String): String? {
        // Decides the order from the locale's best pattern for day, month and year, which needs no
        // Context, unlike DateUtils.isDayFirstLocale.
        val dayFirst = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "ddMMyyyy").startsWith("d")
        val format = SimpleDateFormat(if (dayFirst) "dd/MM/yyyy" else "MM/dd/yyyy", Locale.getDefault()).apply { isLenient = false }
        val date = try { format.parse(value) } catch (e: ParseException) { null } ?: return null
        return DateUtils.formatIsoDate(date)
    }

    /**
     * Numbers without an international prefix are read as numbers of the device's country. A valid
     * number is returned in national format. When App.resources is null, the error result carries
     * no message.
     */
    fun validatePhone(value: String): ValidationResult {
        // Country code iso of the device locale
        val regionCode = Locale.getDefault().country.uppercase(Locale.ROOT)
        return try {
            phoneUtil.value.parse(value, regionCode).let { number ->
                if (!phoneUtil.value.isValidNumber(number)) {
                    return ValidationResult(errorMessage = App.resources?.getString(R.string.error_phone_format))
                }
                val formattedNumber = phoneUtil.value.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                ValidationResult(value = formattedNumber)
            }
        } catch (numberParseException: NumberParseException) {
            ValidationResult(
                errorMessage = App.resources?.getString(R.string.error_phone_format),
            )
        }
    }

    /**
     * Returns the national form when the number is valid and the raw input otherwise; null stays
     * null.
     */
    fun formatPhoneNumber(value: String?): String? {
        return value?.let {
            val validationResult = validatePhone(value)
            validationResult.value ?: value
        }
    }

    companion object {
        /**
         * In the companion object so that it can be called without a repository-backed instance.
         */
        fun validateEmail(value: String): ValidationResult {
            return if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                ValidationResult(errorMessage = App.resources?.getString(R.string.error_email_format))
            } else {
                ValidationResult(value = value)
            }
        }
    }
}
