// Stand-in for Checkout.com Frames' CheckoutError, which no registry serves: the error a failed
// 3-D Secure challenge carries.
package com.checkout.base.error

class CheckoutError(val errorCode: String, message: String? = null) : Exception(message)
