/*
 * Subclassing TypeToken keeps the HashMap<FlowType, String> type arguments available to Gson at
 * runtime.
 */
package eu.ralnovik.android.onboarding

import com.google.gson.reflect.TypeToken
import app.di2.FlowType
import java.util.HashMap

class UserInputTypeToken : TypeToken<HashMap<FlowType, String>>()
