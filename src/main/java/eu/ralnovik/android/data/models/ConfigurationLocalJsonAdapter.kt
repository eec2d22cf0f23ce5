/*
 * Reads and writes ConfigurationLocal as a JSON object with Moshi, handing each of its eight
 * fields to a nested adapter obtained once in the constructor. fromJson walks the object's keys
 * and matches each against the options table by index. It stores each value in a local and clears
 * a matching bit in a mask. It then builds the object directly when all eight keys were seen, or
 * otherwise through a default-arguments constructor found by reflection and cached in
 * constructorRef after its first lookup. toJson writes the same eight keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("SpellCheckingInspection", "UNCHECKED_CAST")
public class ConfigurationLocalJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigurationLocal>() {
    /**
     * The position of each name here is both its case number in fromJson and the mask bit that
     * case clears, so reordering the names means changing both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("sentryAuthToken", "fabricBuildSecret", "buildDebug",
            "buildRelease", "runtimeDev", "runtimeProd", "options", "general")

    /**
     * One String adapter serves both string keys, and the BuildParams and RuntimeParams adapters
     * below are likewise shared by two keys each; the last argument is the field name Moshi
     * reports if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sentryAuthToken")

    private val buildParamsAdapter: JsonAdapter<BuildParams> =
        moshi.adapter(BuildParams::class.java, emptySet(), "buildDebug")

    private val runtimeParamsAdapter: JsonAdapter<RuntimeParams> =
        moshi.adapter(RuntimeParams::class.java, emptySet(), "runtimeDev")

    private val optionsParamsAdapter: JsonAdapter<OptionsParams> =
        moshi.adapter(OptionsParams::class.java, emptySet(), "options")

    private val generalParamsAdapter: JsonAdapter<GeneralParams> =
        moshi.adapter(GeneralParams::class.java, emptySet(), "general")

    /**
     * Lazily filled cache of the reflected constructor; volatile so a reference stored by one
     * thread is seen by others, while two threads racing on the first lookup only repeat the
     * reflection.
     */
    @Volatile
    private var constructorRef: Constructor<ConfigurationLocal>? = null

    override fun toString(): kotlin.String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ConfigurationLocal").append(')')
    }

    override fun fromJson(reader: JsonReader): ConfigurationLocal {
        reader.beginObject()
        var sentryAuthToken: String? = null
        var fabricBuildSecret: String? = null
        var buildDebug: BuildParams? = null
        var buildRelease: BuildParams? = null
        var runtimeDev: RuntimeParams? = null
        var runtimeProd: RuntimeParams? = null
        var options: OptionsParams? = null
        var general: GeneralParams? = null
        // All 32 bits start set and case n clears bit n, so afterwards bits 0 to 7 mark which of
        // the eight keys never appeared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A result of -1 means the name matched no option, so both name and value are
                    // skipped and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of being stored; a repeated key overwrites the
                    // earlier value and clears the same bit again.
                    sentryAuthToken = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sentryAuthToken", "sentryAuthToken", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    fabricBuildSecret = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fabricBuildSecret", "fabricBuildSecret", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    buildDebug = this.buildParamsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buildDebug", "buildDebug", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    buildRelease = this.buildParamsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buildRelease", "buildRelease", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    runtimeDev = this.runtimeParamsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("runtimeDev", "runtimeDev", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    runtimeProd = this.runtimeParamsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("runtimeProd", "runtimeProd", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    options = this.optionsParamsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    general = this.generalParamsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("general", "general", reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with exactly bits 0 to 7 cleared, so every key was read and the casts below
        // cannot fail. If only "general" is missing, the mask is -1 with bits 0 to 6 cleared,
        // which is -128, and the else branch runs.
        return if (mask == -256) {
            ConfigurationLocal(
                sentryAuthToken as String,
                fabricBuildSecret as String,
                buildDebug as BuildParams,
                buildRelease as BuildParams,
                runtimeDev as RuntimeParams,
                runtimeProd as RuntimeParams,
                options as OptionsParams,
                general as GeneralParams
            )
        } else {
            // Reading the volatile field once into a local makes the null check and the use see
            // the same reference.
            val localConstructorRef = this.constructorRef
            // The trailing Int and DEFAULT_CONSTRUCTOR_MARKER parameters match the synthetic
            // constructor Kotlin emits for default arguments; each still-set mask bit asks it to
            // use the default for a field that arrives here as null.
            val constructor: Constructor<ConfigurationLocal> = localConstructorRef
                ?: ConfigurationLocal::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, BuildParams::class.java,
                    BuildParams::class.java, RuntimeParams::class.java, RuntimeParams::class.java,
                    OptionsParams::class.java, GeneralParams::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The final null fills the marker parameter.
            constructor.newInstance(sentryAuthToken, fabricBuildSecret, buildDebug, buildRelease,
                runtimeDev, runtimeProd, options, general, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConfigurationLocal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are always written, in the order of the options table, each by the same
        // adapter that reads it.
        writer.beginObject()
        writer.name("sentryAuthToken")
        this.stringAdapter.toJson(writer, value_.sentryAuthToken)
        writer.name("fabricBuildSecret")
        this.stringAdapter.toJson(writer, value_.fabricBuildSecret)
        writer.name("buildDebug")
        this.buildParamsAdapter.toJson(writer, value_.buildDebug)
        writer.name("buildRelease")
        this.buildParamsAdapter.toJson(writer, value_.buildRelease)
        writer.name("runtimeDev")
        this.runtimeParamsAdapter.toJson(writer, value_.runtimeDev)
        writer.name("runtimeProd")
        this.runtimeParamsAdapter.toJson(writer, value_.runtimeProd)
        writer.name("options")
        this.optionsParamsAdapter.toJson(writer, value_.options)
        writer.name("general")
        this.generalParamsAdapter.toJson(writer, value_.general)
        writer.endObject()
    }
}
