package form

/**
 * A text input of a form; [FieldType] tells which value it edits.
 */
object InputField {
    enum class FieldType { IBAN, BIC, NICKNAME, FULLNAME }
}
