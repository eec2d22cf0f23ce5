/*
 * Models a plan discount as a closed hierarchy: either a percentage off or a fixed price. Each
 * discount carries a code and a duration, which is forever, one-time, or a number of months.
 * Equality and hashing are written by hand, so discounts with the same fields compare equal.
 * LimitedPeriod compares by months, and the object durations compare by identity.
 */
package app.plans

/**
 * The constructor parameters are not stored here; each subclass supplies code and duration by
 * overriding the abstract properties.
 */
sealed class Discount(code: String, duration: DiscountDuration) {

    abstract val code: String

    abstract val duration: DiscountDuration

    sealed class DiscountDuration {
        object Forever : DiscountDuration()

        class LimitedPeriod(val months: Int) : DiscountDuration() {

            override fun toString(): String {
                return "LimitedPeriod(months=$months)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LimitedPeriod) return false
                return months == other.months
            }

            override fun hashCode(): Int {
                // The month count itself serves as the hash, which stays consistent with equals
                // comparing only months.
                return months
            }
        }

        object OneTime : DiscountDuration()
    }

    class Percentage(
        override val code: String,
        override val duration: DiscountDuration,
        val percentage: Int
    ) : Discount(code, duration) {

        override fun toString(): String {
            return "Percentage(code=$code, duration=$duration, amount=$percentage)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Percentage) return false
            if (code != other.code) return false
            if (duration != other.duration) return false
            if (percentage != other.percentage) return false
            return true
        }

        override fun hashCode(): Int {
            // Fields are folded in the same order equals checks them, and each step multiplies the
            // running hash by 31 before adding the next field's hash.
            var result = code.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + percentage
            return result
        }
    }

    class FixedPrice(
        override val code: String,
        override val duration: DiscountDuration,
        val amount: Float,
        val symbol: String,
    ) : Discount(code, duration) {

        override fun toString(): String {
            return "FixedPrice(code=$code, duration=$duration, amount=$amount, symbol=$symbol)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FixedPrice) return false
            if (code != other.code) return false
            if (duration != other.duration) return false
            // The Float is compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0,
            // which agrees with Float.hashCode used below.
            if (amount.compareTo(other.amount) != 0) return false
            if (symbol != other.symbol) return false
            return true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + amount.hashCode()
            result = 31 * result + symbol.hashCode()
            return result
        }
    }
}
