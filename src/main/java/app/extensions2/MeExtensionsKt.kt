/*
 * Extension checks on the current user cover card lookup, subscription status, sign-in providers
 * and onboarding gates. The passcode and profile checks both go through isParentOrForcedAdult, so
 * the forced-adult setting makes any user follow the parent rules. needsPasscode calls
 * isProfileIncomplete with either the basic or the full checks.
 */
package app.extensions2

import app.extensions.decodeBase64
import eu.ralnovik.android.common.App
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Plan

/**
 * Decodes the id and returns its last "/"-separated segment, or an empty string without an id.
 */
fun Me.lastIdSegment(): String {
    val id = this.id ?: return ""
    // The decoded text is split on slashes, so "a/b/c" yields "c", and text without a slash comes
    // back whole.
    return id.decodeBase64().split("/").last()
}

/**
 * Returns the most recently ordered physical card.
 */
fun Me.getPhysicalCard(): Card? {
    // Sorting before the type filter makes the newest physical card win over list order.
    return cards?.nodes
        ?.sortedWith(CardOrderComparator())
        ?.firstOrNull { it.typename == Card.Typename.PhysicalCard }
}

fun Me.getVirtualCard(): Card? {
    // Unlike the physical lookup, this takes the first virtual card in list order.
    return cards?.nodes?.firstOrNull { it.typename == Card.Typename.VirtualCard }
}

fun Me.hasNonLegacySubscription(): Boolean {
    return hasSubscription()
            && subscription?.plan?.typename != Plan.Typename.LegacyPlan
}

fun Me.hasSubscription(): Boolean {
    return subscription != null
}

fun Me.isAdult(): Boolean {
    return type == Me.UserCategory.ADULT
}

fun Me.hasGoogleProvider(): Boolean {
    return externalAuthenticationProviders?.any { it.type == "GOOGLE" } == true
}

fun Me.needsPasscode(basicOnly: Boolean): Boolean {
    // Parents or forced adults asking for basic checks need a passcode and the basic fields.
    // Everyone else needs the full profile, and parents also need a subscription.
    if (isParentOrForcedAdult() && basicOnly) {
        return passcodeSet && !isProfileIncomplete(basicOnly)
    } else {
        return if (isParentOrForcedAdult())
            !isProfileIncomplete(false)
                    && passcodeSet
                    && hasSubscription()
        else
            !isProfileIncomplete(false) && passcodeSet
    }
}

/**
 * Parents manage the family: they add children and see and set their accounts.
 */
fun Me.canManageFamily(): Boolean = type == Me.UserCategory.PARENT

fun Me.isParentOrForcedAdult(): Boolean {
    if (App.settings?.isFlagForceAdult == true) {
        return true
    }

    return type == Me.UserCategory.PARENT
}

/**
 * Checks the basic identity fields; unless [basicOnly], parents also need a place of birth
 * and a shipping address.
 */
fun Me.isProfileIncomplete(basicOnly: Boolean): Boolean {
    // Missing basic fields make the profile incomplete whichever flag is passed. Filled ones pass
    // the basic checks, and they pass the full checks for non-parents.
    if (type == null
        || profile?.firstName.isNullOrEmpty()
        || profile?.lastName.isNullOrEmpty()
        || profile?.birthday.isNullOrEmpty()
    ) {
        if (basicOnly) {
            return true
        }
    } else {
        if (!basicOnly) {
            if (!isParentOrForcedAdult()) {
                return false
            }

            if (profile?.placeOfBirth.isNullOrEmpty()) {
                return true
            }

            if (profile?.shippingAddress != null) {
                return false
            }

            return true
        }

        return false
    }

    return true
}

fun Me.hasSnapchatProvider(): Boolean {
    return externalAuthenticationProviders?.any { it.type == "SNAPCHAT" } == true
}

fun Me.isSubscriptionOwner(): Boolean {
    val subscription = this.subscription
    return subscription?.ownerId == id
}
