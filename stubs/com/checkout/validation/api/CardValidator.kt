// Stand-in for Checkout.com Frames' CardValidator, which no registry serves: the app only holds one.
package com.checkout.validation.api

interface CardValidator
