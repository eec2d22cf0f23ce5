package app.onboarding2

/** The kinds of value an onboarding text step asks for; each sets the field's keyboard and checks. */
class OnboardingFieldKinds {

    enum class FieldType { TEXT, USERNAME, IBAN, EMAIL, PHONE, DATE, NUMBERSANDLETTERS, INT, ADDRESS, PASSWORD }
}
