/*
 * Collects the @GraphQuery methods from the build sources by regex and resolves each one's
 * response model through reflection. callers() then maps each operation to the variable keys that
 * builders put for it. Each asset document is parsed with GraphDoc and its variables, root fields
 * and selections are checked against those puts and the models' Moshi adapters. Messages go into
 * problems, which read() and compare() also fill, and cases that can't be judged go into unknown.
 * Both lists are printed, and the test fails only on problems.
 */
package app.graphql

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import eu.ralnovik.android.data.models.ResponseWrapper
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaType
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.GraphDoc

/**
 * Every document in assets/graphql against the code that sends it, read off the built sources
 * (target/build-src) and the models' Moshi adapters:
 * - its variables are the keys that its callers put into the QueryContainerBuilder (followed to the
 *   @GraphQuery method; a key put only under `?.let` may be left out), each declared with a type
 *   that fits the value (a string String/ID, a number Int/Float, an enum or object a named type);
 * - its root fields and their selections are names that the response model's adapter reads,
 *   objects where the model holds an object, with every property the adapter can't do without;
 *   the data's `errors` (the envelope's copy) is no field to select, a model that reads nothing
 *   else is the payload of the one root field, and a mutation whose data no caller reads may
 *   name its own field;
 * - what the functions calling the method read off the data (`data?.a?.b`) is selected, and its root fields
 *   are only those they read (reading none, the one the operation names, else a single one): no other operation's.
 */
class GraphDocumentsTest {
    /**
     * Every .kt file under target/build-src, mapped to its text, read once when the test instance
     * is created.
     */
    private val sources = File("target/build-src").walk().filter { it.extension == "kt" }.associateWith { it.readText() }
    /**
     * reads() looks inside whatever adapters this instance builds, whether reflective or
     * generated.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val problems = ArrayList<String>()
    /**
     * Things the test cannot judge, such as a document with no caller found or a put whose value
     * kind is unknown; they are printed but never fail the test.
     */
    private val unknown = ArrayList<String>()

    private class Api(val file: File, val method: String, val model: Type)
    /**
     * A key that a caller puts, the kindNames letter of its value (null when unknown) and whether
     * it was put within reach of a ?.let.
     */
    private class Put(val key: String, val kind: Char?, val optional: Boolean)

    @Test
    fun documentsFitTheirCallersAndModels() {
        // Operation name to every method annotated with it; several methods, in several files, may
        // send one operation.
        val apis = HashMap<String, MutableList<Api>>()
        sources.forEach { (file, text) ->
            Regex("@GraphQuery\\(\"(\\w+)\"\\)[^;]*?fun\\s+(\\w+)").findAll(text).forEach {
                // The lazy [^;]*? spans from the annotation to the next fun, past any modifiers;
                // it.range.first lets model() find the enclosing interface.
                apis.getOrPut(it.groupValues[1]) { ArrayList() } += Api(file, it.groupValues[2], model(file, text, it.range.first, it.groupValues[2]))
            }
        }
        val sent = callers(apis)
        File("src/main/assets/graphql").listFiles()!!.sorted().forEach { file ->
            val op = file.nameWithoutExtension
            // The placeholders become a $file0: File! declaration and its use, so the text parses;
            // a parse failure is reported and the document is skipped.
            val doc = runCatching { GraphDoc(file.readText().replace("PLACEHOLDER1", "\$file0: File!").replace("PLACEHOLDER2", "\$file0")) }
                .getOrElse { problems += "$op: unreadable: ${it.message}"; return@forEach }
            // An asset that no method names is reported, and nothing more is checked for it.
            val api = apis[op] ?: return@forEach problems.plusAssign("$op: no @GraphQuery names it")
            if (doc.name != op) problems += "$op: the operation is named ${doc.name}"
            (doc.variables.keys - doc.usedVariables()).forEach { problems += "$op: \$$it is declared but not used" }
            (doc.usedVariables() - doc.variables.keys).forEach { problems += "$op: \$$it is used but not declared" }
            val puts = sent[op]
            if (puts == null) unknown += "$op (no caller in the build)" else {
                // Keys put under ?.let are exempt because the document may leave that variable
                // out; toSet reports a key once even when several callers put it.
                puts.filter { !it.optional && it.key !in doc.variables }.map { it.key }.toSet()
                    .forEach { problems += "$op: the caller puts $it, the document doesn't declare it" }
                (doc.variables.keys - puts.map { it.key }.toSet()).forEach { problems += "$op: declares \$$it, which no caller puts" }
                // Example: putVariable("id", load()) gives kind null, so it lands here as op.id
                // instead of being checked against the declared type.
                unknown += puts.filter { it.kind == null }.map { "$op.${it.key}" }
                puts.filter { it.key in doc.variables && it.kind != null && !fits(it.kind, doc.variables[it.key]!!) }.forEach {
                    problems += "$op: \$${it.key} is declared ${doc.variables[it.key]} but the caller sends ${kindNames[it.kind]}"
                }
            }
            // Union, over every sending method, of the root JSON names that its callers read off
            // data.
            val roots = api.flatMap { read(op, doc, it) }.toSet()
            val readsData = roots.isNotEmpty()
            // The part of the operation name after the first underscore, with a lowercase first
            // letter: Card_OrderCard gives orderCard, kept only if some model reads that name.
            val named = op.substringAfter('_').replaceFirstChar(Char::lowercase).takeIf { n -> api.any { reads(it.model)?.names?.containsKey(n) == true } }
            // When no caller reads a root, the one allowed root is the named one or else the
            // document's first root field.
            val meant = roots.ifEmpty { setOf(named ?: doc.selection.first().key) }
            doc.selection.filter { it.key !in meant }.forEach { problems += "$op: root field ${it.key} is none that its caller reads (${meant.joinToString()})" }
            // A root passes when the model reads its name, when the model reads only errors (so
            // the root is its payload), or when it belongs to a mutation whose data nobody reads.
            api.map { it.model }.distinct().forEach { model ->
                val names = reads(model)?.names ?: emptyMap()
                doc.selection.forEach { root ->
                    when {
                        root.name == "errors" -> problems += "$op: selects the envelope's errors as a root field"
                        root.key in names -> compare(op, root, names[root.key])
                        // all() is also true for a model that reads no names at all, so such a
                        // model is compared as the root field's own payload.
                        names.keys.all { it == "errors" } -> compare(op, root, model)
                        doc.operation == "mutation" && !readsData -> {} // the app reads no data of it, only the errors
                        else -> problems += "$op: root field ${root.key} is not read by ${model.typeName.substringAfterLast('.')}"
                    }
                }
            }
        }
        println(problems.joinToString("\n", postfix = "\n${problems.size} problems; left unchecked: $unknown"))
        // The message carries the whole list, so a failure shows every problem and not just the
        // count.
        assertEquals(problems.joinToString("\n"), 0, problems.size)
    }

    /** The data type X of the method's ResponseWrapper<X>. */
    private fun model(file: File, text: String, at: Int, method: String): Type {
        // The file's package, needed to load the interface by name; the !! fails for a file with
        // no package clause.
        val pkg = Regex("package\\s+([\\w.]+)").find(text)!!.groupValues[1]
        // The last interface declared before the annotation is taken as the one holding the
        // method.
        val iface = Regex("interface\\s+(\\w+)").findAll(text.substring(0, at)).last().groupValues[1]
        // Also tries Outer$Iface for each class or object in the file, covering an interface
        // nested in one; the top-level name is tried first.
        val classes = listOf(iface) + Regex("(?m)^(?:\\w+\\s+)*(?:class|object)\\s+(\\w+)").findAll(text).map { it.groupValues[1] + "$" + iface }
        // Loaded without initialisation; the first name that loads wins, and firstNotNullOf throws
        // if none does.
        val type = classes.firstNotNullOf { runCatching { Class.forName("$pkg.$it", false, javaClass.classLoader) }.getOrNull() }
        // For a suspend function, the last JVM parameter is Continuation<? super T>; its
        // wildcard's lower bound is T, here ResponseWrapper<X>.
        val continuation = type.methods.first { it.name == method }.genericParameterTypes.last() as ParameterizedType
        val wrapper = (continuation.actualTypeArguments[0] as WildcardType).lowerBounds[0] as ParameterizedType
        check(wrapper.rawType == ResponseWrapper::class.java)
        return wrapper.actualTypeArguments[0]
    }

    /** What the adapter of [type] reads: each JSON name with its property's type, and the names it can't do without; null for a scalar. */
    private class Reads(val names: Map<String, Type?>, val required: Set<String>, val what: String, val json: Map<String, String>)

    /**
     * Collections and arrays are unwrapped to their element type. The chain of adapters is then
     * followed until one holds JsonReader.Options, whose strings are the JSON names read. In the
     * result, json maps Kotlin property names back to JSON names for read().
     */
    private fun reads(type: Type): Reads? {
        val raw = Types.getRawType(type)
        if (Collection::class.java.isAssignableFrom(raw)) return reads(Types.collectionElementType(type, Collection::class.java))
        if (raw.isArray) return reads(raw.componentType)
        /**
         * Enums, primitives and java.* types such as String count as scalars, so null is returned.
         */
        if (raw.isEnum || raw.isPrimitive || raw.name.startsWith("java.")) return null
        /**
         * Typed Any, so the loop can step into wrapped adapters of other types.
         */
        var adapter: Any = moshi.adapter<Any>(type)
        while (true) {
            val fields = adapter.javaClass.declaredFields.onEach { it.isAccessible = true }
            // The first field holding JsonReader.Options gives the names this adapter selects.
            val options = fields.firstNotNullOfOrNull { it.get(adapter) as? JsonReader.Options }
            if (options != null) {
                // If the reflection fails, properties is empty and every name maps to a null type,
                // which compare() skips.
                val properties = runCatching { properties(raw) }.getOrDefault(emptyMap())
                // A generated adapter throws missingProperty for these; the reflective one for every
                // constructor parameter that is neither nullable nor optional.
                val source = sources.entries.firstOrNull { it.key.path.endsWith(adapter.javaClass.name.replace('.', '/') + ".kt") }?.value
                val required = if (source != null) Regex("missingProperty\\(\"\\w+\", \"(\\w+)\"").findAll(source).map { it.groupValues[1] }.toSet()
                    else runCatching { raw.kotlin.primaryConstructor!!.parameters.filter { !it.isOptional && !it.type.isMarkedNullable }
                        .map { p -> p.findAnnotation<Json>()?.name ?: p.name!! }.toSet() }.getOrDefault(emptySet())
                // Each JSON name maps to its property's type, with type variables resolved against
                // the requested type.
                return Reads(options.strings().associateWith { name -> properties[name]?.second?.let { Util.resolve(type, raw, it) } }, required,
                    raw.simpleName, properties.entries.associate { (json, p) -> p.first to json })
            }
            // An adapter that wraps another in a field named delegate is unwrapped; without one,
            // the type counts as a scalar.
            adapter = fields.firstOrNull { it.name == "delegate" }?.get(adapter) as? JsonAdapter<*> ?: return null
        }
    }

    private fun properties(raw: Class<*>): Map<String, Pair<String, Type>> {
        val params = raw.kotlin.primaryConstructor?.parameters.orEmpty().associateBy { it.name }
        return raw.kotlin.memberProperties.associate { p ->
            val json = params[p.name]?.findAnnotation<Json>() ?: p.findAnnotation() ?: p.javaField?.getAnnotation(Json::class.java)
            (json?.name ?: p.name) to (p.name to p.returnType.javaType)
        }
    }

    /** The chains that the functions calling [api]'s method read off its data (`data?.a?.b`) are selected. */
    private fun read(op: String, doc: GraphDoc, api: Api): Set<String> {
        val found = HashSet<String>()
        val text = sources[api.file]!!
        // Other @GraphQuery methods in the same file; a body that also calls one of them is
        // skipped, because its data could be theirs.
        val others = Regex("@GraphQuery\\(\"\\w+\"\\)[^;]*?fun\\s+(\\w+)").findAll(text).map { it.groupValues[1] }.toSet() - api.method
        Regex("(?<!fun )\\.\\s*${api.method}\\s*\\(").findAll(text).forEach { call ->
            val body = text.substring(text.lastIndexOf("fun ", call.range.first).coerceAtLeast(0), text.indexOf("fun ", call.range.last).let { if (it < 0) text.length else it })
            if (others.any { Regex("\\.\\s*$it\\s*\\(").containsMatchIn(body) }) return@forEach
            // Example: data?.orderCard!!.card yields names orderCard and card once the ?, ! and
            // whitespace are stripped.
            Regex("\\bdata((?:\\s*(?:\\?|!!)?\\.\\w+)+)").findAll(body).forEach { chain ->
                val names = chain.groupValues[1].replace(Regex("[\\s?!]"), "").split(".").filter { it.isNotEmpty() }
                // The first link is a Kotlin name, turned into its JSON name through the model
                // when known; errors is never recorded as a root.
                if (names[0] != "errors") found += reads(api.model)?.json?.get(names[0]) ?: names[0]
                var fields = doc.selection
                var type: Type = api.model
                val walked = ArrayList<String>()
                // Walks the model and the selection together, stopping quietly at a scalar, at a
                // name the adapter doesn't read, or at a field with no selection.
                for (name in names) {
                    val reads = reads(type) ?: break
                    val json = reads.json[name]?.takeIf { it in reads.names && !(it == "errors" && type == api.model) } ?: break
                    // A link with no matching selected field is reported with the path walked so
                    // far, for example data.orderCard.card.
                    val field = fields.firstOrNull { it.key == json }
                        ?: if (reads.names.keys.all { it == "errors" } && type == api.model) doc.selection.singleOrNull() ?: break
                        else { problems += "$op: the caller reads data.${(walked + json).joinToString(".")}, which the document doesn't select"; break }
                    walked += json
                    fields = field.selection ?: break
                    type = reads.names[json] ?: break
                }
            }
        }
        return found
    }

    /**
     * Scalars must have no selection. Objects need one, every child of which the adapter reads,
     * checked recursively, and it must include every required name.
     */
    private fun compare(op: String, field: GraphDoc.Field, type: Type?) {
        // A null type, meaning a JSON name with no matching property, is not checked.
        type ?: return
        val reads = reads(type)
        when {
            reads == null && field.selection != null -> problems += "$op: ${field.key} is a scalar but has a selection"
            reads == null -> {}
            field.selection == null -> problems += "$op: ${field.key} (${reads.what}) needs a selection"
            else -> {
                field.selection.forEach { child ->
                    if (child.key in reads.names) compare(op, child, reads.names[child.key])
                    else problems += "$op: ${field.key}.${child.key}: ${reads.what}'s adapter reads no such name"
                }
                (reads.required - field.selection.map { it.key }.toSet() - "errors").forEach {
                    problems += "$op: ${field.key} leaves out $it, which ${reads.what} can't do without"
                }
            }
        }
    }

    // Callers: the keys that each builder puts, followed to the API method that sends it.

    private val build = Regex("(?<!fun )\\b(QueryContainerBuilder\\(\\)|(?:QueryHelper\\.)?createQuery\\(|QueryBuilders\\.newQuery\\(\\))")

    /**
     * First, method-to-operation links come from apis. Second, forwards are added for functions
     * that take a QueryContainerBuilder parameter and pass it on. Last, the puts of each builder
     * construction in the sources are attributed to every operation that builder reaches.
     */
    private fun callers(apis: Map<String, List<Api>>): Map<String, List<Put>> {
        // Method name to file to the operations that method sends.
        val direct = HashMap<String, MutableMap<File, MutableSet<String>>>()
        apis.forEach { (op, list) -> list.forEach { direct.getOrPut(it.method) { HashMap() }.getOrPut(it.file) { HashSet() } += op } }
        // Functions that hand a builder parameter on: name -> operations it reaches.
        val forwards = HashMap<String, MutableSet<String>>()
        // Each function with a QueryContainerBuilder parameter and a block body, as (name, file,
        // parameter name to body text).
        val bodies = sources.flatMap { (file, text) ->
            Regex("fun\\s+(?:[\\w.<>]+\\.)?(\\w+)\\s*\\(").findAll(text).mapNotNull { m ->
                val close = close(text, m.range.last + 1, '(', ')')
                val open = text.indexOf('{', close)
                // Skips expression bodies, and any "{" that belongs to something later: another
                // fun, an annotation, a blank line or "=" before it.
                if (open < 0 || Regex("\\bfun\\b|@|\\n\\s*\\n|=").containsMatchIn(text.substring(close, open))) return@mapNotNull null
                val param = Regex("(\\w+)\\s*:\\s*QueryContainerBuilder").find(text.substring(m.range.last, close)) ?: return@mapNotNull null
                Triple(m.groupValues[1], file, param.groupValues[1] to text.substring(open, close(text, open + 1, '{', '}')))
            }.toList()
        }
        // Prefers the method declared in the same file, then the forward set, then that method
        // name in any file.
        fun reached(name: String, file: File): Set<String> =
            direct[name]?.get(file) ?: forwards[name]?.takeIf { it.isNotEmpty() } ?: direct[name]?.values?.flatten()?.toSet().orEmpty()
        // Five passes carry forwarding through chains of functions; the sets only grow, so
        // repeating is harmless.
        repeat(5) {
            bodies.forEach { (name, file, body) ->
                Regex("\\b(\\w+)\\s*\\(\\s*(?:\\w+\\s*=\\s*)?${body.first}\\s*\\)").findAll(body.second)
                    .forEach { forwards.getOrPut(name) { HashSet() } += reached(it.groupValues[1], file) }
            }
        }
        val sent = HashMap<String, MutableList<Put>>()
        sources.forEach { (file, text) ->
            build.findAll(text).forEach { m ->
                var end = m.range.last + 1
                val puts = ArrayList<Pair<String, Int>>() // a put's text and where it stands
                // The arguments of createQuery( are treated as one putVariable with the same
                // arguments.
                if (m.value.endsWith("createQuery(")) {
                    val close = close(text, end, '(', ')')
                    puts += "putVariable(" + text.substring(end, close) + ")" to end
                    end = close + 1
                }
                while (true) {
                    // Follows chained .putVariable, .putVariables, .apply or .also calls, each
                    // taken up to its matching bracket.
                    val link = Regex("\\s*\\??\\.(putVariables?|apply|also)\\s*([({])").matchAt(text, end) ?: break
                    val close = close(text, link.range.last + 1, link.groupValues[2][0], if (link.groupValues[2] == "(") ')' else '}')
                    puts += text.substring(link.range.first, close + 1) to end
                    end = close + 1
                }
                val targets = HashSet<String>()
                // Looks up to 80 characters back for "val x =" or "val x: QueryContainerBuilder
                // =", so that later uses of x are followed.
                val named = Regex("(?:val|var)\\s+(\\w+)\\s*(?::\\s*QueryContainerBuilder\\s*)?=\\s*$").find(text.substring(maxOf(0, m.range.first - 80), m.range.first))
                if (named != null) {
                    val name = named.groupValues[1]
                    // The region runs to the enclosing block's closing brace and is cut where x is
                    // declared again.
                    var region = text.substring(end, close(text, end, '{', '}'))
                    Regex("(?:val|var)\\s+$name\\b").find(region)?.let { region = region.substring(0, it.range.first) }
                    Regex("\\b$name\\s*\\??\\.(?:putVariable|apply)").findAll(region).forEach { p ->
                        val open = region.indexOfAny(charArrayOf('(', '{'), p.range.first)
                        puts += region.substring(p.range.first, close(region, open + 1, region[open], if (region[open] == '(') ')' else '}') + 1) to end + p.range.first
                    }
                    // Any call with x among its parenthesised arguments decides the operations
                    // reached.
                    Regex("\\b(\\w+)\\s*\\(([^()]*\\b$name\\b[^()]*)\\)").findAll(region).forEach { targets += reached(it.groupValues[1], file) }
                } else {
                    var depth = 0
                    var at = m.range.first - 1
                    // Otherwise the builder is an argument: this scans back to the unmatched "("
                    // of the call holding it, and the word before it names the function.
                    while (at >= 0 && !(text[at] == '(' && depth-- == 0)) { if (text[at] == ')') depth++; at-- }
                    Regex("(\\w+)\\s*$").find(text.substring(maxOf(0, at - 60), maxOf(0, at)))?.let { targets += reached(it.groupValues[1], file) }
                }
                val found = puts.flatMap { (put, at) -> keys(put, text, at) }
                targets.forEach { sent.getOrPut(it) { ArrayList() } += found }
            }
        }
        return sent
    }

    private fun keys(put: String, text: String, at: Int): List<Put> {
        // The text of the put's line before it is prefixed, so that a ?.let ahead of it can be
        // seen.
        val line = text.substring(text.lastIndexOf('\n', at - 1) + 1, at) + put
        // Example: putVariable("id", cardId) splits into "id" and cardId; a named key or variable,
        // and a named value, take precedence over position.
        val pairs = Regex("putVariable\\(").findAll(line).mapNotNull { m ->
            val args = split(line.substring(m.range.last + 1, close(line, m.range.last + 1, '(', ')')))
            val named = args.associate { a -> Regex("^(\\w+)\\s*=\\s*(.*)$", RegexOption.DOT_MATCHES_ALL).find(a.trim())?.destructured?.let { (n, v) -> n to v } ?: ("" to a) }
            val key = named["key"] ?: named["variable"] ?: args.getOrNull(args.size - 2) ?: return@mapNotNull null
            // A put counts as optional when ?.let appears within the 40 characters before it.
            Triple(key.trim().removeSurrounding("\""), (named["value"] ?: args.last()).trim(), "?.let" in line.substring(maxOf(0, m.range.first - 40), m.range.first))
        } + Regex("\"(\\w+)\"\\s+to\\s+([^,)]+)").findAll(put.substringAfter("putVariables(", "")).map { Triple(it.groupValues[1], it.groupValues[2], false) }
        // Keys written as FILE_UPLOAD or FILES_UPLOAD become the upload variables file and file0.
        return pairs.map { (key, value, optional) ->
            when (key) {
                "FILE_UPLOAD" -> Put("file", 'U', false)
                "FILES_UPLOAD" -> Put("file0", 'U', false)
                else -> Put(key, kind(value, text, at), optional)
            }
        }.toList()
    }

    // Kinds of values: String, Int, Float (a fraction), Boolean, Enum, Object, List, Upload.
    private val kindNames = mapOf('S' to "a string", 'I' to "a whole number", 'F' to "a fraction", 'B' to "a boolean",
        'E' to "an enum", 'O' to "an object", 'L' to "a list", 'U' to "a file")

    private fun fits(kind: Char, declared: String): Boolean {
        if (declared.startsWith("[") || kind == 'L') return declared.startsWith("[") && kind == 'L'
        val base = declared.trimEnd('!')
        val builtin = base in setOf("String", "ID", "Int", "Float", "Boolean")
        return when (kind) {
            'S' -> base == "String" || base == "ID"
            'I' -> base == "Int" || base == "Float"
            'F' -> base == "Float"
            'B' -> base == "Boolean"
            'E' -> !builtin || base == "String"
            'U' -> base == "Upload" || base == "File"
            else -> !builtin
        }
    }

    /** What a value expression sends, from its literal, its constructor or the declared types along it; null when unknown. */
    private fun kind(expression: String, text: String, at: Int): Char? {
        // The cases are tried in order: literals, an elvis's left side, Enum.CONSTANT, a
        // constructor call, it taken from the nearest ?.let receiver, and then a variable path.
        val e = expression.trim().removeSuffix("!!")
        return when {
            e.startsWith("\"") || Regex("\\.(toString|orEmpty|format|uppercase|lowercase|trim)\\(.*\\)$|\\.name$").containsMatchIn(e) -> 'S'
            e == "true" || e == "false" -> 'B'
            Regex("^-?\\d+[lL]?$").matches(e) -> 'I'
            Regex("^-?\\d*\\.\\d+[fF]?$").matches(e) -> 'F'
            " ?: " in e -> kind(e.substringBefore(" ?: "), text, at)
            Regex("^[A-Z][\\w.]*\\.[A-Z_0-9]+$").matches(e) -> kindOf(resolve(e.substringBeforeLast('.'), text))
            Regex("^[A-Z]\\w*\\(").containsMatchIn(e) -> kindOf(resolve(e.substringBefore("("), text))
            e == "it" -> Regex("([\\w.?]+)\\?\\.let\\s*\\{[^{}]*$").find(text.substring(0, at))?.let { kind(it.groupValues[1], text, at) }
            Regex("^[\\w.?!]+$").matches(e) -> {
                val path = e.replace("?", "").replace("!!", "").split(".").filter { it != "this" }
                // The last "val x = ..." or "x:" before the put; a bare name that was assigned
                // takes the kind of its assigned expression instead.
                val local = Regex("(?:val|var)\\s+${path[0]}\\s*=\\s*([^\\n]+)|\\b${path[0]}\\s*:").findAll(text.substring(0, at)).lastOrNull()
                if (path.size == 1 && local != null && local.groupValues[1].isNotEmpty()) return kind(local.groupValues[1], text, local.range.first)
                var type: Type? = declared(path[0], text, at) ?: return null
                // Each further link is resolved as a getter, a method or a field, walking up
                // superclasses.
                for (name in path.drop(1)) type = member(Types.getRawType(type), name) ?: return null
                kindOf(Types.getRawType(type))
            }
            else -> null
        }
    }

    /**
     * The type comes from "name: Type" or "val name = Type(", using the last such declaration
     * before at, or else the first anywhere in the file.
     */
    private fun declared(name: String, text: String, at: Int): Type? {
        val found = Regex("\\b$name\\s*:\\s*([\\w.]+)|\\b(?:val|var)\\s+$name\\s*=\\s*([A-Z][\\w.]*)\\(").findAll(text).toList()
        val m = found.lastOrNull { it.range.first < at } ?: found.firstOrNull() ?: return null
        return resolve(m.groupValues[1].ifEmpty { m.groupValues[2] }, text)
    }

    private fun member(type: Class<*>, name: String): Type? {
        var c: Class<*>? = type
        while (c != null) {
            c.declaredMethods.firstOrNull { it.parameterCount == 0 && (it.name == "get" + name.replaceFirstChar(Char::uppercase) || it.name == name) }
                ?.let { return it.genericReturnType }
            c.declaredFields.firstOrNull { it.name == name }?.let { return it.genericType }
            c = c.superclass
        }
        return null
    }

    private val builtins = mapOf("String" to String::class.java, "Int" to Int::class.javaObjectType, "Long" to Long::class.javaObjectType,
        "Double" to Double::class.javaObjectType, "Float" to Float::class.javaObjectType, "Boolean" to Boolean::class.javaObjectType,
        "List" to List::class.java, "Set" to Set::class.java, "Map" to Map::class.java, "File" to File::class.java)

    /**
     * Built-in names first, then an import (honouring its alias), then the file's own package.
     * Example: Card.Color, with Card imported from a.b, loads a.b.Card$Color.
     */
    private fun resolve(name: String, text: String): Class<*>? {
        builtins[name]?.let { return it }
        val head = name.substringBefore('.')
        val imported = Regex("import\\s+([\\w.]+)\\.(\\w+)(?:\\s+as\\s+(\\w+))?").findAll(text)
            .firstOrNull { (it.groupValues[3].ifEmpty { it.groupValues[2] }) == head }?.let { it.groupValues[1] + "." + it.groupValues[2] }
        val pkg = Regex("package\\s+([\\w.]+)").find(text)?.groupValues?.get(1)
        val rest = name.substringAfter('.', "").replace('.', '$').let { if (it.isEmpty()) "" else "$$it" }
        return listOfNotNull(imported, "$pkg.$head").firstNotNullOfOrNull { runCatching { Class.forName(it + rest, false, javaClass.classLoader) }.getOrNull() }
    }

    private fun kindOf(c: Class<*>?): Char? = when {
        c == null || c == Any::class.java -> null
        CharSequence::class.java.isAssignableFrom(c) -> 'S'
        // Int and Long are checked before the general Number case, so they count as whole numbers
        // and not fractions.
        c == Int::class.javaObjectType || c == Long::class.javaObjectType || c == Int::class.java || c == Long::class.java -> 'I'
        Number::class.java.isAssignableFrom(c) || c == Double::class.java || c == Float::class.java -> 'F'
        c == Boolean::class.javaObjectType || c == Boolean::class.java -> 'B'
        c.isEnum -> 'E'
        Collection::class.java.isAssignableFrom(c) || c.isArray -> 'L'
        c == File::class.java -> 'U'
        else -> 'O'
    }

    /**
     * Returns the index of the bracket that closes one already open before from, counting nesting
     * but ignoring string literals; returns text.length when there is none.
     */
    private fun close(text: String, from: Int, open: Char, close: Char): Int {
        var depth = 1
        var i = from
        while (i < text.length) {
            if (text[i] == open) depth++ else if (text[i] == close && --depth == 0) return i
            i++
        }
        return text.length
    }

    private fun split(args: String): List<String> {
        val out = ArrayList<String>()
        var depth = 0
        var start = 0
        args.forEachIndexed { i, c ->
            if (c in "([{") depth++ else if (c in ")]}") depth-- else if (c == ',' && depth == 0) { out += args.substring(start, i); start = i + 1 }
        }
        return out + args.substring(start)
    }
}
