/*
 * An address that is serialized to JSON with Moshi and passed between Android components as a
 * Parcelable, with methods that build display text and check whether the fields form a usable
 * shipping address. The description methods and displayCity only read the fields and append the
 * non-empty ones in a fixed order. Validation first checks which fields are present, then
 * optionally checks city, zipcode and line1 against the companion patterns. writeToParcel and
 * CREATOR must keep the same field order, because a parcel is read back by position.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import timber.log.Timber
import java.util.regex.Pattern

@JsonClass(generateAdapter = true)
data class Address(
    var firstName: String? = null,
    var lastName: String? = null,
    val street: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val city: String? = null,
    val country: String? = null,
    val zipcode: String? = null,
    val fullAddress: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val state: String? = null,
    var careOf: String? = null
) : Parcelable {

    /**
     * Both names give "first last\n"; a single name, e.g. firstName "Ana" with lastName null,
     * gives "Ana\n"; no names give "".
     */
    fun displayFullName(): String {
        return if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
            "$firstName $lastName\n"
        } else if (!firstName.isNullOrEmpty() || !lastName.isNullOrEmpty()) {
            "${firstName ?: lastName}\n"
        } else {
            ""
        }
    }

    /**
     * The zipcode and city get a trailing space, so zipcode "75011", city "Paris" and country
     * "France" end in "75011 Paris France". When country is missing, the text ends in a space.
     */
    fun description(): String {
        var description = ""
        // Name
        description += if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
            "$firstName $lastName\n"
        } else if (!firstName.isNullOrEmpty() || !lastName.isNullOrEmpty()) {
            "${firstName ?: lastName}\n"
        } else {
            ""
        }
        if (!careOf.isNullOrEmpty()) {
            description += "Chez $careOf\n"
        }

        // Street
        if (!street.isNullOrEmpty()) {
            // street takes priority, so line1 is shown only when street is null or empty.
            description += "${street}\n"
        } else if (!line1.isNullOrEmpty()) {
            description += "${line1}\n"
        }

        // Line 2
        if (!line2.isNullOrEmpty()) {
            description += "$line2\n"
        }

        // Zipcode
        if (!zipcode.isNullOrEmpty()) {
            description += zipcode.join()
        }

        // City
        if (!city.isNullOrEmpty()) {
            description += city.join()
        }

        // Country
        if (!country.isNullOrEmpty()) {
            description += country
        }
        return description
    }

    /**
     * Same layout as description but with no name line; the care-of line ends in a newline through
     * join("\n").
     */
    fun settingsDescription(): String {
        var description = ""

        // Care of
        if (!careOf.isNullOrEmpty()) {
            description += "Chez $careOf".join("\n")
        }

        // Street
        if (!street.isNullOrEmpty()) {
            description += street.join("\n")
        } else if (!line1.isNullOrEmpty()) {
            description += line1.join("\n")
        }

        // Line 2
        if (!line2.isNullOrEmpty()) {
            description += line2.join("\n")
        }

        // Zipcode
        if (!zipcode.isNullOrEmpty()) {
            description += zipcode.join()
        }

        // City
        if (!city.isNullOrEmpty()) {
            description += city.join()
        }

        // Country
        if (!country.isNullOrEmpty()) {
            description += country
        }
        return description
    }

    /**
     * The name is dropped only when both careOf and line2 are non-empty. For example, names "Ana
     * Roy" with careOf "Lee" and no line2 give "Ana Roy\nChez Lee\n..."; adding line2 removes the
     * name line.
     */
    fun deliveryDescription(): String {
        var description = ""

        // Name
        description += if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
            if (careOf.isNullOrEmpty() || (!careOf.isNullOrEmpty() && line2.isNullOrEmpty())) {
                "$firstName $lastName\n"
            } else {
                ""
            }
        } else if (!firstName.isNullOrEmpty() || !lastName.isNullOrEmpty()) {
            if (!careOf.isNullOrEmpty() && line2.isNullOrEmpty()) {
                "${firstName ?: lastName}\n"
            } else if (careOf.isNullOrEmpty()) {
                "${firstName ?: lastName}\n"
            } else {
                ""
            }
        } else {
            ""
        }
        if (!careOf.isNullOrEmpty()) {
            description += "Chez $careOf\n"
        }

        // Street
        if (!street.isNullOrEmpty()) {
            description += "${street}\n"
        } else if (!line1.isNullOrEmpty()) {
            description += "${line1}\n"
        }

        // Line 2
        if (!line2.isNullOrEmpty()) {
            description += "$line2\n"
        }

        // Zipcode
        if (!zipcode.isNullOrEmpty()) {
            description += zipcode.join()
        }

        // City
        if (!city.isNullOrEmpty()) {
            description += city.join()
        }

        // Country
        if (!country.isNullOrEmpty()) {
            description += country
        }
        return description
    }

    // Appends the given separator (a space by default) to this string
    private fun String.join(value: String? = null): String {
        // A null separator becomes a single space, which is the separator between zipcode, city
        // and country.
        val join = value ?: " "
        return this + join
    }

    fun displayCity(): String {
        // The comma is added only for a non-blank zipcode. A null city is left out,
        // e.g. "75011, ".
        val zipcode = if (zipcode.isNullOrBlank()) "" else "$zipcode, "
        return zipcode + (city ?: "")
    }

    /**
     * Only line1 counts here, so an address that has a street but no line1 is not valid.
     */
    fun isValidAddress() = !city.isNullOrEmpty() && !country.isNullOrEmpty() && !line1.isNullOrEmpty() && !zipcode.isNullOrEmpty()

    /**
     * careOf is required unless isCareOfOptional is true. Because && short-circuits, the pattern
     * checks run only when the field checks pass.
     */
    fun isValidShippingAddress(withRegex: Boolean = false, isCareOfOptional: Boolean = false): Boolean {
        val fieldValidation = if (isCareOfOptional) {
            isValidAddress()
        } else {
            isValidAddress() && !careOf.isNullOrEmpty()
        }
        return if (withRegex) {
            fieldValidation
                    && city.isRegexValid(REGEX_CITY)
                    && zipcode.isRegexValid(REGEX_ZIPCODE)
                    && line1.isRegexValid(REGEX_STREET)
        } else {
            fieldValidation
        }
    }

    fun String?.isRegexValid(regex: String): Boolean {
        // find() is used, but each pattern is anchored with ^ and $, so the whole string has to
        // match. The pattern is compiled on every call and ignores case.
        return this != null && this.isNotEmpty() && Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(this)
            .find()
    }

    override fun toString(): String {
        return "Address(firstName=$firstName, lastName=$lastName, street=$street, line1=$line1, line2=$line2, city=$city, country=$country, zipcode=$zipcode, fullAddress=$fullAddress, latitude=$latitude, longitude=$longitude, state=$state, careOf=$careOf)"
    }

    fun toJson(): String {
        val moshi = Moshi.Builder().apply {
            add(KotlinJsonAdapterFactory())
        }.build()
        return moshi.adapter(Address::class.java).toJson(this)
    }

    companion object {
        /**
         * The two lookaheads require at least one letter and at least one digit somewhere in the
         * street.
         */
        private const val REGEX_STREET =
            "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d\\s\\.,'-\\\\/()\\[\\]{}!@#\$%^&*_+=:;<>?\\\"|]+\$"
        private const val REGEX_CITY = "^([a-zA-Z\\u0080-\\u024F]+(?:. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"
        /**
         * The zipcode must be exactly five digits.
         */
        private const val REGEX_ZIPCODE = "^\\d{5}\$"

        /**
         * A null input is parsed as "{}", which yields an Address with every field null. Any parse
         * exception is logged and turned into null.
         */
        fun fromJson(json: String?): Address? {
            return try {
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                moshi.adapter(Address::class.java).fromJson(json ?: "{}")
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }

        /**
         * The fields are read in the same order writeToParcel writes them. Each coordinate is
         * preceded by an int flag, and its double is read only when that flag is non-zero.
         */
        @JvmField val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                return Address(
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    street = parcel.readString(),
                    line1 = parcel.readString(),
                    line2 = parcel.readString(),
                    city = parcel.readString(),
                    country = parcel.readString(),
                    zipcode = parcel.readString(),
                    fullAddress = parcel.readString(),
                    latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    state = parcel.readString(),
                    careOf = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(firstName)
            writeString(lastName)
            writeString(street)
            writeString(line1)
            writeString(line2)
            writeString(city)
            writeString(country)
            writeString(zipcode)
            writeString(fullAddress)
            // The 1/0 flag records whether a double follows, so a null coordinate writes nothing
            // after its flag and the reader stays aligned.
            writeInt(if (latitude != null) 1 else 0)
            latitude?.let { writeDouble(it) }
            writeInt(if (longitude != null) 1 else 0)
            longitude?.let { writeDouble(it) }
            writeString(state)
            writeString(careOf)
        }
    }
}
