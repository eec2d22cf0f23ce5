package eu.ralnovik.android.data.models

import android.support.v4.media.g_2
import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jl.k_2
import jl.n_2
import jl.t_2
import jl.x_2

internal class TransferMoneyResponseJsonAdapter(
    moshi: x_2,
) : k_2<TransferMoneyResponse>() {

    private val options: n_2.a_2 = n_2.a_2.a("transferMoney")

    private val nullableVaultResponseAdapter: k_2<VaultResponse?> = h_2.b(moshi, VaultResponse::class.java,
        "transferMoney", "adapter(...)")

    @Volatile
    private var constructorRef: Constructor<TransferMoneyResponse>? = null

    override fun toString(): String = g_2.a(43, "GeneratedJsonAdapter(TransferMoneyResponse)",
        "StringBuilder(capacity).\u2026builderAction).toString()")

    /**
     * Parsing mirrors the list response adapter: an explicit null clears the mask bit, while an
     * absent key keeps the default.
     */
    override fun fromJson(reader: n_2): TransferMoneyResponse {
        var transferMoney: VaultResponse? = null
        var mask0 = -1
        reader.b()
        while (reader.h()) {
            when (reader.t(options)) {
                -1 -> {
                    reader.v()
                    reader.w()
                }
                0 -> {
                    transferMoney = nullableVaultResponseAdapter.fromJson(reader)
                    // From -1 to 0xfffffffe, so the direct constructor is taken below.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.e()
        return if (mask0 == 0xfffffffe.toInt()) {
            // Every defaulted parameter was read, so the primary constructor is called directly.
            TransferMoneyResponse(
                transferMoney
            )
        } else {
            // Reached only when the key was absent; the set bit makes the synthetic constructor
            // apply the default.
            val localConstructor: Constructor<TransferMoneyResponse> =
                this.constructorRef ?: TransferMoneyResponse::class.java.getDeclaredConstructor(VaultResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                transferMoney,
                mask0,
                null
                                        )
        }
    }

    override fun toJson(writer: t_2, value_: TransferMoneyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.k("transferMoney")
        nullableVaultResponseAdapter.toJson(writer, value_.transferMoney)
        writer.g()
    }
}
