// Stand-in for Checkout.com Frames' Environment, which no registry serves.
package com.checkout.base.model

enum class Environment {
    PRODUCTION,
    SANDBOX,
}
