package eu.ralnovik.android.data.models

import android.support.v4.media.g_2
import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import jl.k_2
import jl.n_2
import jl.t_2
import jl.x_2

internal class TransactionsByCategoryJsonAdapter(
    moshi: x_2,
) : k_2<TransactionsByCategory>() {

    private val options: n_2.a_2 = n_2.a_2.a("category", "amount", "count", "percentage")

    private val transactionCategoryAdapter: k_2<TransactionCategory> = h_2.b(moshi, TransactionCategory::class.java,
        "category", "adapter(...)")

    private val nullableMoneyAdapter: k_2<Money?> = h_2.b(moshi, Money::class.java, "amount", "adapter(...)")

    private val nullableIntAdapter: k_2<Int?> = h_2.b(moshi, Int::class.javaObjectType, "count", "adapter(...)")

    private val nullableFloatAdapter: k_2<Float?> = h_2.b(moshi, Float::class.javaObjectType, "percentage", "adapter(...)")

    override fun toString(): String = g_2.a(44, "GeneratedJsonAdapter(TransactionsByCategory)",
        "StringBuilder(capacity).\u2026builderAction).toString()")

    /**
     * No mask here because no parameter has a default; absent optional keys simply stay null.
     */
    override fun fromJson(reader: n_2): TransactionsByCategory {
        var category: TransactionCategory? = null
        var amount: Money? = null
        var count: Int? = null
        var percentage: Float? = null
        reader.b()
        while (reader.h()) {
            when (reader.t(options)) {
                -1 -> {
                    reader.v()
                    reader.w()
                }
                // An explicit JSON null for category fails at once, with the key named in the
                // error.
                0 -> category =
                    transactionCategoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("category", "category", reader)
                1 -> amount = nullableMoneyAdapter.fromJson(reader)
                2 -> count = nullableIntAdapter.fromJson(reader)
                3 -> percentage = nullableFloatAdapter.fromJson(reader)
            }
        }
        reader.e()
        return TransactionsByCategory(
            category = category ?: throw Util.missingProperty("category", "category", reader),
            amount = amount,
            count = count,
            percentage = percentage
        )
    }

    override fun toJson(writer: t_2, value_: TransactionsByCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        // Every field is written, so the optional ones come out as JSON null when unset.
        writer.k("category")
        transactionCategoryAdapter.toJson(writer, value_.category)
        writer.k("amount")
        nullableMoneyAdapter.toJson(writer, value_.amount)
        writer.k("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.k("percentage")
        nullableFloatAdapter.toJson(writer, value_.percentage)
        writer.g()
    }
}
