package eu.ralnovik.android.data.models

import adapters.AdapterLookup
import android.support.v4.media.g_2
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jl.a0_2
import jl.k_2
import jl.n_2
import jl.t_2
import jl.x_2

internal class TransactionsByCategoriesResponseJsonAdapter(
    moshi: x_2,
) : k_2<TransactionsByCategoriesResponse>() {

    private val options: n_2.a_2 = n_2.a_2.a("transactionsByCategoryOverview")

    private val nullableListOfTransactionsByCategoryAdapter: k_2<List<TransactionsByCategory>?> = AdapterLookup.lookup(moshi,
        a0_2.d(List::class.java, TransactionsByCategory::class.java),
        "transactionsByCategoryOverview", "adapter(...)")

    @Volatile
    private var constructorRef: Constructor<TransactionsByCategoriesResponse>? = null

    override fun toString(): String = g_2.a(54, "GeneratedJsonAdapter(TransactionsByCategoriesResponse)",
        "StringBuilder(capacity).\u2026builderAction).toString()")

    /**
     * A missing key and an explicit null both leave the list null, but only an explicit null
     * clears the mask bit, so the constructor's default is used only when the key is absent.
     */
    override fun fromJson(reader: n_2): TransactionsByCategoriesResponse {
        var transactionsByCategoryOverview: List<TransactionsByCategory>? = null
        // Bit 0 stands for the one defaulted parameter; it stays set until the key is read, so a
        // full mask means every default applies.
        var mask0 = -1
        reader.b()
        while (reader.h()) {
            when (reader.t(options)) {
                -1 -> {
                    // Unknown keys: the name and then its value are skipped, so extra server
                    // fields do not fail parsing.
                    reader.v()
                    reader.w()
                }
                0 -> {
                    transactionsByCategoryOverview =
                        nullableListOfTransactionsByCategoryAdapter.fromJson(reader)
                    // Clears bit 0, for example -1 becomes 0xfffffffe, marking the value as
                    // supplied even when it was null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.e()
        return if (mask0 == 0xfffffffe.toInt()) {
            // Every defaulted parameter was read, so the primary constructor is called directly.
            TransactionsByCategoriesResponse(
                transactionsByCategoryOverview
            )
        } else {
            // The synthetic constructor takes the values, the mask and a marker, and applies
            // defaults for the bits still set.
            val localConstructor: Constructor<TransactionsByCategoriesResponse> =
                this.constructorRef ?: TransactionsByCategoriesResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Cached so reflection runs once; the field is volatile, and a race only
                    // repeats the lookup.
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                transactionsByCategoryOverview,
                mask0,
                null
                                        )
        }
    }

    override fun toJson(writer: t_2, value_: TransactionsByCategoriesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.k("transactionsByCategoryOverview")
        // A null list is written as a JSON null, not left out.
        nullableListOfTransactionsByCategoryAdapter.toJson(writer, value_.transactionsByCategoryOverview)
        writer.g()
    }
}
