package eu.ralnovik.android.data.models

import android.support.v4.media.g_2
import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jl.k_2
import jl.n_2
import jl.t_2
import jl.x_2

internal class TriggerJsonAdapter(
    moshi: x_2,
) : k_2<Trigger>() {

    private val options: n_2.a_2 = n_2.a_2.a("__typename")

    private val typenameAdapter: k_2<Trigger.Typename> = h_2.b(moshi, Trigger.Typename::class.java,
        "typename", "adapter(...)")

    @Volatile
    private var constructorRef: Constructor<Trigger>? = null

    override fun toString(): String = g_2.a(29, "GeneratedJsonAdapter(Trigger)",
        "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: n_2): Trigger {
        var typename: Trigger.Typename? = null
        var mask0 = -1
        reader.b()
        while (reader.h()) {
            when (reader.t(options)) {
                -1 -> {
                    reader.v()
                    reader.w()
                }
                0 -> {
                    // Unlike the absent case, an explicit null is rejected, because the property
                    // is non-null and has no default to fall back on.
                    typename = typenameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("typename", "__typename", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.e()
        return if (mask0 == 0xfffffffe.toInt()) {
            // Every defaulted parameter was read, so the primary constructor is called directly.
            Trigger(
                typename = typename as eu.ralnovik.android.data.models.Trigger.Typename
            )
        } else {
            val localConstructor: Constructor<Trigger> =
                this.constructorRef ?: Trigger::class.java.getDeclaredConstructor(Trigger.Typename::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                typename,
                mask0,
                null
                                        )
        }
    }

    override fun toJson(writer: t_2, value_: Trigger?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        // The property name is typename, but it is written back under the JSON key.
        writer.k("__typename")
        typenameAdapter.toJson(writer, value_.typename)
        writer.g()
    }
}
