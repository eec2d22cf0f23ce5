// Stand-in for Checkout.com Frames' CardScheme, which no registry serves: the schemes the app names.
package com.checkout.base.model

enum class CardScheme {
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    DINERS_CLUB,
    DISCOVER,
    JCB,
    MADA,
    MAESTRO,
    UNKNOWN,
}
