/*
 * Parses a GraphQL operation just far enough for tests and builds server answers from it. The
 * constructor tokenizes the text, then reads the keyword and name, the variable definitions and
 * the selection tree by recursive descent over one shared cursor; answer uses that tree to trim a
 * JSON data object.
 */
package testing

import org.json.JSONArray
import org.json.JSONObject

/** A GraphQL document as the tests read it: its operation, declared variables and selection tree. */
class GraphDoc(text: String) {
    /** A selected field under its response key (the alias, else the name), with its arguments. */
    class Field(val key: String, val name: String, val args: Map<String, String>, val selection: List<Field>?)

    /**
     * Tokens are quoted strings with escapes, names of word characters, dots and dashes, and
     * single punctuation marks; # comments are removed first, and whitespace and commas are never
     * matched.
     */
    private val tokens = Regex("\"(?:[^\"\\\\]|\\\\.)*\"|[\\w.-]+|[{}()\\[\\]:!$=@]")
        .findAll(text.replace(Regex("#[^\\n]*"), "")).map { it.value }.toList()
    private var at = 0
    val operation = next()
    val name = next()
    val variables = LinkedHashMap<String, String>()
    val selection: List<Field>

    init {
        if (peek() == "(") {
            next()
            while (peek() != ")") {
                // "($id: ID!, $n: Int = 5)" maps id to "ID!" and n to "Int"; a default value is
                // parsed and dropped.
                expect("$"); val variable = next(); expect(":")
                variables[variable] = type()
                if (peek() == "=") { next(); value() }
            }
            next()
        }
        selection = selectionSet()
        // Every token must be used, so a second operation or a fragment after the selection fails.
        check(at == tokens.size) { "text after the operation" }
    }

    /** Every variable that the selection's arguments use. */
    fun usedVariables(fields: List<Field> = selection): Set<String> = fields.flatMap { field ->
        Regex("\\$(\\w+)").findAll(field.args.values.joinToString(" ")).map { it.groupValues[1] }.toList() +
            usedVariables(field.selection.orEmpty())
    }.toSet()

    private fun peek() = tokens.getOrNull(at)
    private fun next() = tokens.getOrNull(at++) ?: error("unexpected end")
    private fun expect(token: String) = check(next() == token) { "expected $token at token $at" }
    private fun type(): String {
        // Recursion handles lists: "[ID!]!" reads "[", then "ID!", then "]", and adds the outer
        // "!".
        val base = if (peek() == "[") { next(); "[" + type().also { expect("]") } + "]" } else next()
        return if (peek() == "!") { next(); "$base!" } else base
    }
    /**
     * Nested values are rebuilt with single spaces: "{a: 1}" becomes "{ a : 1 }", keeping "$var"
     * references visible to usedVariables.
     */
    private fun value(): String = when (val token = next()) {
        "$" -> "$" + next()
        "{", "[" -> buildString {
            append(token)
            val close = if (token == "{") "}" else "]"
            while (peek() != close) append(' ').append(if (peek() in setOf("{", "[", "$")) value() else next())
            append(' ').append(next())
        }
        else -> token
    }
    private fun selectionSet(): List<Field> {
        expect("{")
        val fields = ArrayList<Field>()
        while (peek() != "}") {
            var key = next()
            var field = key
            // With an alias, "kid: member" gives key "kid" and name "member".
            if (peek() == ":") { next(); field = next() }
            val args = LinkedHashMap<String, String>()
            if (peek() == "(") {
                next()
                while (peek() != ")") { val arg = next(); expect(":"); args[arg] = value() }
                next()
            }
            fields += Field(key, field, args, if (peek() == "{") selectionSet() else null)
        }
        next()
        return fields
    }

    companion object {
        /**
         * The answer of a server that knows [data] and answers only what the document of the
         * request [body] selects.
         */
        fun answer(body: String, data: String): String =
            JSONObject().put("data", keep(JSONObject(data), GraphDoc(JSONObject(body).getString("query")).selection)).toString()

        /**
         * Arrays are trimmed element by element with the same selection; objects keep only
         * selected keys the data has, so an absent field stays absent rather than null; scalars
         * and nulls pass as they are.
         */
        private fun keep(value: Any?, selection: List<Field>?): Any? = when {
            selection == null || value == null || value == JSONObject.NULL -> value
            value is JSONArray -> JSONArray().apply { for (i in 0 until value.length()) put(keep(value.get(i), selection)) }
            value is JSONObject -> JSONObject().apply {
                selection.filter { value.has(it.key) }.forEach { put(it.key, keep(value.get(it.key), it.selection)) }
            }
            else -> value
        }
    }
}
