package app.preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import java.util.Date
import java.util.LinkedHashMap

/**
 * Keeps an in-memory copy of each value beside two stores: "eternal" entries survive clear(), the
 * default preferences do not.
 */
class PreferencesStore(application: Application) {
    val normalPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    /** Whether each KYC success popup was shown, read once from normalPreferences (null: not read yet). */
    var poaPopupShown: Boolean? = null
    var revenuePopupShown: Boolean? = null
    var cachedIdVerificationFlag: Boolean? = null
    /** Whether the pending-transaction status sheet was shown, read once from normalPreferences (null: not read yet). */
    var pendingDialogShown: Boolean? = null

    /**
     * Nothing in clear() touches this store, so vendor id, last login phone and dev overrides
     * outlive logout.
     */
    val eternalPreferences: SharedPreferences =
        application.getSharedPreferences("eternal", Context.MODE_PRIVATE)

    private var vendorIdentifier: String? = null
    fun getVendorIdentifier(): String? {
        if (vendorIdentifier == null) {
            vendorIdentifier = eternalPreferences.getString("vendor_identifier", null)
        }
        // An empty stored string is reported as null, so callers see one "absent" case.
        return if (vendorIdentifier.isNullOrEmpty()) null else vendorIdentifier
    }

    // The virtual-card information sheet's "seen" flag (SimpleInformationFragment), kept across sign-outs.
    var sawVirtualCardVisaCreate: Boolean
        get() = eternalPreferences.getBoolean("flagSawVirtualCardVisaCreate", false)
        set(value) = eternalPreferences.edit { putBoolean("flagSawVirtualCardVisaCreate", value) }

    private var fingerPrintOptOut: Boolean? = null
    fun setFingerPrintOptOut(value: Boolean) {
        fingerPrintOptOut = value
        eternalPreferences.edit { putBoolean("fingerPrintOptOut", value) }
    }

    /**
     * Cached fields are nulled first so the next read reloads from the just-cleared store instead
     * of returning stale values.
     */
    fun clear() {
        token = null
        lastPasscodeDate = null
        cachedSecret = null
        cachedCode = null
        allBannersForced = null
        kycRejected = null
        kycRejectedId = null
        kycRejectedPoa = null
        onboardingParentCustoCard = null
        flagHideDevMenus = null
        flagRatingAppOpenCount = null
        flagRatingShowCountYearly = null
        flagRatingShowLastDate = null
        // apply() writes asynchronously, but the nulled caches already make reads return defaults.
        normalPreferences.edit().clear().apply()
    }

    /** Whether this user is flagged as a developer; null until read from eternalPreferences. */
    var isKardDeveloper: Boolean? = null

    private var lastLoginPhone: String? = null
    fun getLastLoginPhone(): String? {
        if (lastLoginPhone == null) {
            lastLoginPhone = eternalPreferences.getString("lastLoginPhone", null)
        }

        return lastLoginPhone
    }

    private var kycRejected: Boolean? = null
    fun setKycRejected(value: Boolean) {
        kycRejected = value
        normalPreferences.edit { putBoolean("kycRejected", value) }
    }

    private var kycRejectedId: Boolean? = null
    fun setKycRejectedId(value: Boolean) {
        kycRejectedId = value
        normalPreferences.edit { putBoolean("kycRejectedId", value) }
    }

    private var kycRejectedPoa: Boolean? = null
    fun setKycRejectedPoa(value: Boolean) {
        kycRejectedPoa = value
        normalPreferences.edit { putBoolean("kycRejectedPoa", value) }
    }

    /** The stored KYC rejection flags, under the names the parent home's KYC check uses. */
    var hasRejected: Boolean
        get() = kycRejected ?: normalPreferences.getBoolean("kycRejected", false)
        set(value) = setKycRejected(value)

    var hasRejectedId: Boolean
        get() = kycRejectedId ?: normalPreferences.getBoolean("kycRejectedId", false)
        set(value) = setKycRejectedId(value)

    var hasRejectedPOA: Boolean
        get() = kycRejectedPoa ?: normalPreferences.getBoolean("kycRejectedPoa", false)
        set(value) = setKycRejectedPoa(value)

    private var flagForceAdult: Boolean? = null
    /**
     * Reads the stored value once; later changes to the underlying preference are not seen until a
     * new instance.
     */
    var isFlagForceAdult: Boolean
        get() {
            if (flagForceAdult == null) {
                flagForceAdult = eternalPreferences.getBoolean("flagForceAdult", false)
            }

            return flagForceAdult ?: false
        }
        set(value) {
            flagForceAdult = value
            eternalPreferences.edit { putBoolean("flagForceAdult", value) }
        }

    /** Developer menu: the notification centre appends its fake activity items. */
    var devFlagFakeActivityItems: Boolean
        get() = normalPreferences.getBoolean("devFlagFakeActivityItems", false)
        set(value) = normalPreferences.edit().putBoolean("devFlagFakeActivityItems", value).apply()

    private var flagHideDevMenus: Boolean? = null
    fun isFlagHideDevMenus(): Boolean {
        if (flagHideDevMenus == null) {
            flagHideDevMenus = normalPreferences.getBoolean("flagHideDevMenus", false)
        }

        return flagHideDevMenus ?: false
    }

    /** Developer menu: hides the environment button and the other developer menus. */
    fun setFlagHideDevMenus(value: Boolean) {
        flagHideDevMenus = value
        normalPreferences.edit { putBoolean("flagHideDevMenus", value) }
    }

    /** Developer menu: hides the plan promotions. */
    var flagHidePlanPromo: Boolean
        get() = normalPreferences.getBoolean("flagHidePlanPromo", false)
        set(value) = normalPreferences.edit { putBoolean("flagHidePlanPromo", value) }

    private var seenAccountDialogTypes: Map<String, String>? = null
    fun getSeenAccountDialogTypes(): Map<String, String> {
        if (seenAccountDialogTypes == null) {
            val string = eternalPreferences.getString("flagSeenAccountDialogTypeString", "{}")
            // Gson decodes a missing key's default "{}" to an empty map; the cast is unchecked, so
            // non-string values are not rejected here.
            seenAccountDialogTypes = Gson().fromJson(string, Map::class.java) as Map<String, String>?
        }

        // fromJson yields null for a stored "null" string, so an empty map is returned instead.
        return seenAccountDialogTypes ?: LinkedHashMap()
    }

    /** The seen-dialog dates held in memory; the home's account alert writes them after showing one. */
    var cachedSeenAccountDialogTypes: Map<String, String>?
        get() = seenAccountDialogTypes
        set(value) { seenAccountDialogTypes = value }

    private var pendingFlag: Boolean = false

    private var devRatingAppOpenCount: Int? = null
    fun setDevRatingAppOpenCount(value: Int) {
        devRatingAppOpenCount = value
        val editor = eternalPreferences.edit()
        editor.putInt("devFlagRatingAppOpenCount", devRatingAppOpenCount!!)
        editor.apply()
    }

    /**
     * -1 means no override; only values above 0 override flagRatingAppOpenCountGetter.
     */
    val devRatingAppOpenCountGetter: Int
        get() {
            if (devRatingAppOpenCount == null) {
                devRatingAppOpenCount = eternalPreferences.getInt("devFlagRatingAppOpenCount", -1)
            }

            return devRatingAppOpenCount ?: -1
        }

    private var devRatingShowCountYearly: Int? = null
    fun setDevRatingShowCountYearly(value: Int) {
        devRatingShowCountYearly = value
        val editor = eternalPreferences.edit()
        editor.putInt("devFlagRatingShowCountYearly", devRatingShowCountYearly!!)
        editor.apply()
    }

    /**
     * 0 means no override; only positive values take effect in flagRatingShowCountYearlyGetter.
     */
    val devRatingShowCountYearlyGetter: Int
        get() {
            if (devRatingShowCountYearly == null) {
                devRatingShowCountYearly = eternalPreferences.getInt("devFlagRatingShowCountYearly", 0)
            }

            return devRatingShowCountYearly ?: 0
        }

    private var devRatingShowLastDate: String? = null

    /** The developer override of the rating prompt's last shown date; null removes it. */
    fun setDevRatingShowLastDate(value: String?) {
        devRatingShowLastDate = value
        eternalPreferences.edit { putString("devFlagRatingShowLastDate", value) }
    }

    fun getDevRatingShowLastDate(): String? {
        if (devRatingShowLastDate == null) {
            devRatingShowLastDate = eternalPreferences.getString("devFlagRatingShowLastDate", null)
        }
        return devRatingShowLastDate
    }

    private var flagRatingAppOpenCount: Int? = null
    fun setFlagRatingAppOpenCount(value: Int) {
        flagRatingAppOpenCount = value
        val editor = normalPreferences.edit()
        editor.putInt("flagRatingAppOpenCount", flagRatingAppOpenCount!!)
        editor.apply()
    }

    // A positive developer override takes precedence over the stored value
    val flagRatingAppOpenCountGetter: Int
        get() {
            if (flagRatingAppOpenCount == null) {
                flagRatingAppOpenCount = normalPreferences.getInt("flagRatingAppOpenCount", -1)
            }

            // Example: dev override 5 and stored 2 gives 5; dev -1 gives 2; neither stored gives
            // -1.
            return if (devRatingAppOpenCountGetter > 0)
                devRatingAppOpenCountGetter else
                    flagRatingAppOpenCount ?: -1
        }

    private var flagRatingShowCountYearly: Int? = null
    fun setFlagRatingShowCountYearly(value: Int) {
        flagRatingShowCountYearly = value
        val editor = normalPreferences.edit()
        editor.putInt("flagRatingShowCountYearly", flagRatingShowCountYearly!!)
        editor.apply()
    }

    // A positive developer override takes precedence over the stored value
    val flagRatingShowCountYearlyGetter: Int
        get() {
            if (flagRatingShowCountYearly == null) {
                flagRatingShowCountYearly = normalPreferences.getInt("flagRatingShowCountYearly", 0)
            }

            // Example: dev 3 wins over stored 1; dev 0 falls back to stored, defaulting to 0.
            return if (devRatingShowCountYearlyGetter > 0)
                devRatingShowCountYearlyGetter else
                    flagRatingShowCountYearly ?: 0
        }

    private var flagRatingShowLastDate: String? = null
    /** The rating prompt's last shown version (flagRatingLastVersion) and its developer override; null until read. */
    var cachedRatingLabel: String? = null
    var cachedDevRatingLabel: String? = null
    /** The cache behind flagRatingShowLastDateGetter, set with the stored date when the prompt shows. */
    var cachedRatingShowLastDate: String?
        get() = flagRatingShowLastDate
        set(value) { flagRatingShowLastDate = value }
    /**
     * Any stored dev date, even an empty one, replaces the normal date because only null falls
     * through.
     */
    val flagRatingShowLastDateGetter: String?
        get() {
        if (flagRatingShowLastDate == null) {
            flagRatingShowLastDate = normalPreferences.getString("flagRatingShowLastDate", null)
        }

        // A null dev date is re-read on every call, since null also marks "not loaded".
        if (devRatingShowLastDate == null) {
            devRatingShowLastDate = eternalPreferences.getString("devFlagRatingShowLastDate", null)
        }

        return devRatingShowLastDate ?: flagRatingShowLastDate
    }

    private var flagDisplayRating: Boolean? = null
    fun setFlagDisplayRating(value: Boolean) {
        flagDisplayRating = value
        normalPreferences.edit { putBoolean("flagDisplayRating", value) }
    }

    /** Set once the Google Pay activation sheet has been shown. */
    var flagDisplayGooglePayEnable: Boolean
        get() = normalPreferences.getBoolean("flagDisplayGooglePayEnable", false)
        set(value) = normalPreferences.edit { putBoolean("flagDisplayGooglePayEnable", value) }

    private var shouldDisplayIntercom: Boolean? = null
    fun setShouldDisplayIntercom(value: Boolean) {
        shouldDisplayIntercom = value
        val editor = normalPreferences.edit()
        // value is non-null here, so the fallback never applies.
        editor.putBoolean("shouldDisplayIntercom", shouldDisplayIntercom ?: false)
        editor.apply()
    }

    /** Set once the teen home's welcome step has run. */
    var wasWelcomeDisplayed: Boolean
        get() = normalPreferences.getBoolean("wasWelcomeDisplayed", false)
        set(value) = normalPreferences.edit { putBoolean("wasWelcomeDisplayed", value) }

    /** "birthday + age" keys of the teen's own birthdays already prompted. */
    var teenBirthdaysDisplayed: Set<String>
        get() = normalPreferences.getStringSet("teenBirthdaysDisplayed", null) ?: emptySet()
        set(value) = normalPreferences.edit { putStringSet("teenBirthdaysDisplayed", value) }

    /** "member id + age" keys of the birthdays already prompted. */
    var birthdaySet: Set<String>
        get() = normalPreferences.getStringSet("birthdaySet", null) ?: emptySet()
        set(value) = normalPreferences.edit { putStringSet("birthdaySet", value) }

    var seenXmasKard: Boolean
        get() = normalPreferences.getBoolean("seenXmasKard", false)
        set(value) = normalPreferences.edit { putBoolean("seenXmasKard", value) }

    var onboardingParentCustoCard: Boolean? = null
    fun setOnboardingParentCustoCard(value: Boolean) {
        onboardingParentCustoCard = value
        normalPreferences.edit { putBoolean("onboardingParentCustoCard", value) }
    }

    private var token: String? = null

    fun getToken(): String? {
        if (token == null) {
            token = normalPreferences.getString("token", null)
        }
        return token
    }

    /**
     * Passing null stores null, which removes the key and makes getToken() return null.
     */
    fun setToken(value: String?) {
        token = value
        val editor = normalPreferences.edit()
        editor.putString("token", token)
        editor.apply()
    }

    /** Records that the goal of vault [vaultId] was announced, next to those getGoalAchievedVaults lists. */
    fun addVaultId(vaultId: String) {
        normalPreferences.edit { putString("goalAchievedVaults", (getGoalAchievedVaults() + vaultId).joinToString(";")) }
    }

    /** Whether the vault intro was seen, read once from normalPreferences (null: not read yet). */
    var cachedSawVaultIntro: Boolean? = null

    fun getGoalAchievedVaults(): List<String> {
        val string = normalPreferences.getString("goalAchievedVaults", null)

        return if (string != null) {
            // Entries are ";"-separated; an empty stored string yields one empty element, not an
            // empty list.
            string.split(";")
        } else {
            emptyList()
        }
    }

    private var lastPasscodeDate: Date? = null

    fun getLastPasscodeDate(): Date? {
        if (lastPasscodeDate == null) {
            // 0 is the sentinel for "no date", so a Date at epoch 0 cannot be stored.
            val time = normalPreferences.getLong("lastPasscodeDate", 0)
            lastPasscodeDate = if (time == 0L) null else Date(time)
        }

        return lastPasscodeDate
    }

    fun setLastPasscodeDate(date: Date?) {
        lastPasscodeDate = date
        normalPreferences.edit {
            // A null date is saved as 0 so getLastPasscodeDate() reads it back as null.
            putLong("lastPasscodeDate", lastPasscodeDate?.getTime() ?: 0L)
        }
    }

    var cachedSecret: String? = null

    var cachedCode: String? = null
    var allBannersForced: Boolean? = null
    var flagRemovedGooglePayCardBanner: Boolean? = null

    /**
     * Only this read fills the cache; the public var can be set directly without persisting.
     */
    fun isAllBannersForced(): Boolean {
        if (allBannersForced == null) {
            allBannersForced = normalPreferences.getBoolean("allBannersForced", false)
        }
        return allBannersForced ?: false
    }

    /** Developer menu: every banner shows, whatever its conditions. */
    var forceAllBanners: Boolean
        get() = isAllBannersForced()
        set(value) {
            allBannersForced = value
            normalPreferences.edit { putBoolean("allBannersForced", value) }
        }

    /**
     * The eternal store, so dev overrides such as the current environment outlive logout.
     */
    val preferences: SharedPreferences get() = eternalPreferences

    var cachedEnvironment: String? = null

    fun setVendorIdentifier(value: String?) {
        vendorIdentifier = value
    }

    fun getFingerPrintOptOut(): Boolean? {
        if (fingerPrintOptOut == null && eternalPreferences.contains("fingerPrintOptOut")) {
            fingerPrintOptOut = eternalPreferences.getBoolean("fingerPrintOptOut", false)
        }
        return fingerPrintOptOut
    }

    fun setLastLoginPhone(value: String?) {
        lastLoginPhone = value
        eternalPreferences.edit { putString("lastLoginPhone", value) }
    }

    /** The sign-in method last used on this device (phone, Google, Snapchat), kept across logout. */
    val signInMethod: String? get() = eternalPreferences.getString("signInMethod", null)

    /** Keeps the push token that the server accepted for this device. */
    fun savePushToken(token: String) {
        normalPreferences.edit { putString("pushToken", token) }
    }
}

/** Property access to the stored values, for the callers that read and write them as properties. */
var PreferencesStore.vendorIdentifier: String?
    get() = getVendorIdentifier()
    set(value) = setVendorIdentifier(value)

var PreferencesStore.token: String?
    get() = getToken()
    set(value) = setToken(value)

val PreferencesStore.fingerPrintOptOut: Boolean?
    get() = getFingerPrintOptOut()

var PreferencesStore.lastLoginPhone: String?
    get() = getLastLoginPhone()
    set(value) = setLastLoginPhone(value)

/** Developer menu: whether the developer menus are hidden, as a property. */
var PreferencesStore.isFlagHideDevMenus: Boolean
    get() = isFlagHideDevMenus()
    set(value) = setFlagHideDevMenus(value)

/** The developer overrides of the rating prompt, as the rating settings dialog edits them. */
var PreferencesStore.devRatingAppOpenCount: Int
    get() = devRatingAppOpenCountGetter
    set(value) = setDevRatingAppOpenCount(value)

var PreferencesStore.devRatingShowCountYearly: Int
    get() = devRatingShowCountYearlyGetter
    set(value) = setDevRatingShowCountYearly(value)

var PreferencesStore.devRatingShowLastDate: String?
    get() = getDevRatingShowLastDate()
    set(value) = setDevRatingShowLastDate(value)

/** The version the rating prompt compares with, overriding flagRatingLastVersion (see RatingPrompter). */
var PreferencesStore.devRatingLastVersion: String?
    get() = cachedDevRatingLabel ?: eternalPreferences.getString("devFlagRatingLastVersion", null)
    set(value) {
        cachedDevRatingLabel = value
        eternalPreferences.edit { putString("devFlagRatingLastVersion", value) }
    }
