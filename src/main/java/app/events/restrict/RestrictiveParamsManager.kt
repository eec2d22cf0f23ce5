/*
 * Keeps an in-memory table of event-parameter rules loaded from app settings and answers which
 * rule type applies to a given event and parameter key. loadRules replaces the table from the
 * settings JSON, and getMatchedRuleType reads a copy of it, so lookups return null until a load
 * has added rules. Both entry points return early when CrashGuard blocks this object and pass
 * other throwables to CrashGuard.handle, so a failure ends in null or in an unchanged or partly
 * filled table rather than propagating.
 */
package app.events.restrict

import android.util.Log
import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import guard.CrashGuard
import org.json.JSONObject
import settings.AppSettingsFetcher
import settings.JsonArrayConverter
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object RestrictiveParamsManager {
    private val TAG = RestrictiveParamsManager::class.java.canonicalName
    var enabled = false
    private val rules = ArrayList<RestrictiveRule>()
    /**
     * Names of events whose rule JSON has a process_event_name entry, recorded whether or not that
     * event also gets a restrictive-param rule.
     */
    private val eventsWithProcessName = CopyOnWriteArraySet<String>()

    class RestrictiveRule(
        val eventName: String,
        var restrictiveParams: Map<String, String>
    )

    fun getMatchedRuleType(eventName: String?, paramKey: String?): String? {
        if (CrashGuard.isBlocked(this)) return null
        try {
            try {
                // Iterates a copy of the list rather than the list itself, so the loop works on
                // the rules as they were when copied.
                val clonedRules = ArrayList(rules)
                for (rule in clonedRules) {
                    // The first rule with an equal event name and an equal key wins, and a null
                    // eventName or paramKey never equals a stored string, so it yields null; with
                    // rule purchase {card: "1"}, ("purchase", "card") returns "1" and ("purchase",
                    // "pin") returns null.
                    if (rule != null && eventName == rule.eventName) {
                        for (key in rule.restrictiveParams.keys) {
                            if (paramKey == key) return rule.restrictiveParams[key]
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "getMatchedRuleType failed", e)
            }
        } catch (t: Throwable) {
            CrashGuard.handle(this, t)
        }
        return null
    }

    // The rules JSON maps event names to objects with an optional
    // "restrictive_param" object and an optional "process_event_name" entry.
    fun loadRules() {
        if (CrashGuard.isBlocked(this)) return
        try {
            val appID = FacebookSdk.getApplicationId()
            val appSettings = AppSettingsFetcher.querySettings(appID, false)
            // Without settings the current rules are kept as they are.
            if (appSettings == null) return
            val rulesJSONStr: String? = appSettings.restrictiveRulesJson
            // An empty or missing rules string also leaves the rules untouched, and malformed JSON
            // throws in the next line and lands in the outer catch, again before anything is
            // cleared.
            if (rulesJSONStr.isNullOrEmpty().not()) {
                val rulesJSON = JSONObject(rulesJSONStr)
                try {
                    // Clearing happens only after parsing succeeded, so the table is emptied only
                    // when a replacement is at hand.
                    rules.clear()
                } catch (e: Exception) {
                    return
                } catch (t: Throwable) {
                    CrashGuard.handle(this, t)
                    return
                }
                try {
                    eventsWithProcessName.clear()
                    val it = rulesJSON.keys()
                    while (it.hasNext()) {
                        val ruleName = it.next()
                        // getJSONObject throws for a key whose value isn't an object, which ends
                        // the loop in the catch below with only the rules added up to that point.
                        val ruleJSON = rulesJSON.getJSONObject(ruleName) ?: continue
                        val restrictiveParamsJSON = ruleJSON.optJSONObject("restrictive_param")
                        val ruleObject = RestrictiveRule(ruleName, HashMap())
                        // Events without restrictive_param get no rule, so lookups for them return
                        // null.
                        if (restrictiveParamsJSON != null) {
                            ruleObject.restrictiveParams = JsonArrayConverter.jsonObjectToMap(restrictiveParamsJSON)
                            rules.add(ruleObject)
                        }
                        if (ruleJSON.has("process_event_name")) {
                            eventsWithProcessName.add(ruleObject.eventName)
                        }
                    }
                } catch (e: Exception) {
                } catch (t: Throwable) {
                    CrashGuard.handle(this, t)
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            CrashGuard.handle(this, t)
        }
    }
}
