/*
 * Reads and writes Comment as a JSON object with keys id, comment, createdAt, user, sent and
 * error, using Moshi adapters for String, User and Boolean. fromJson skips unknown keys and clears
 * one mask bit for each known key it reads, in option order from bit 0 to bit 5. Once the object
 * ends, it calls the ordinary constructor if all six were read, or else a cached reflective
 * constructor that applies Comment's defaults for the set bits. toJson writes all six keys in the
 * same order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class CommentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Comment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "comment", "createdAt",
      "user", "sent", "error")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(),
      "user")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "sent")

  @Volatile
  private var constructorRef: Constructor<Comment>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Comment").append(')') }

  override fun fromJson(reader: JsonReader): Comment {
    var id: String? = null
    var comment: String? = null
    var createdAt: String? = null
    var user: User? = null
    // These false values are only placeholders: if "sent" or "error" is missing, its bit stays set
    // and the constructor replaces it with the declared default, so a missing "sent" yields true.
    var sent: Boolean? = false
    var error: Boolean? = false
    // A set bit marks a property that was not read and takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          comment = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          user = nullableUserAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          sent = booleanAdapter.fromJson(reader)
          // A JSON null cannot become a Kotlin Boolean, so it throws an error naming the property
          // instead of being stored.
          if (sent == null) {
            throw Util.unexpectedNull("sent", "sent", reader)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          error = booleanAdapter.fromJson(reader)
          if (error == null) {
            throw Util.unexpectedNull("error", "error", reader)
          }
          mask0 = mask0 and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has exactly the low six bits clear, one per property. For example, JSON lacking
    // only "error" leaves bit 0x20 set, giving 0xffffffe0 and the reflective path.
    return if (mask0 == 0xffffffc0.toInt()) {
      Comment(
        id = id,
        comment = comment,
        createdAt = createdAt,
        user = user,
        sent = sent as kotlin.Boolean,
        error = error as kotlin.Boolean
      )
    } else {
      // The parameter list must match the defaults constructor: the six property types in
      // declaration order, an Int mask, then the marker type.
      val localConstructor: Constructor<Comment> = this.constructorRef ?:
          Comment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, User::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The null passed last fills the marker parameter, while mask0 decides which of the
      // preceding arguments are discarded for defaults.
      localConstructor.newInstance(
          id,
          comment,
          createdAt,
          user,
          sent,
          error,
          mask0,
          null
      )
    }
  }

  /**
   * Null is rejected here; the message suggests wrapping the adapter with nullSafe() to write
   * nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: Comment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("user")
    nullableUserAdapter.toJson(writer, value_.user)
    writer.name("sent")
    booleanAdapter.toJson(writer, value_.sent)
    writer.name("error")
    booleanAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
