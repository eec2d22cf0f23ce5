/*
 * Wraps class lookup, method lookup and invocation so each returns null instead of throwing. That
 * happens when CrashGuard disables the object, when the expected reflective failure occurs, or,
 * after reporting to CrashGuard, on any other throwable.
 */
package app.billing

import app.util.CrashGuard
import java.lang.reflect.Method

object ReflectionUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (CrashGuard.isDisabled(ReflectionUtils::class.java)) return null

        return try {
            try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (throwable: Throwable) {
            CrashGuard.report(ReflectionUtils::class.java, throwable)
            null
        }
    }

    @JvmStatic
    fun findMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>?): Method? {
        if (CrashGuard.isDisabled(ReflectionUtils::class.java)) return null

        return try {
            try {
                // getMethod finds only public methods, inherited ones included, whose parameter
                // types match args exactly.
                clazz.getMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (throwable: Throwable) {
            CrashGuard.report(ReflectionUtils::class.java, throwable)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, obj: Any?, method: Method, vararg args: Any?): Any? {
        if (CrashGuard.isDisabled(ReflectionUtils::class.java)) return null

        return try {
            try {
                // A null obj passes a null receiver, as static methods need; an obj that is not a
                // clazz instance fails the cast and is reported.
                method.invoke((obj?.let { clazz.cast(it) }), *args)
            } catch (e: ReflectiveOperationException) {
                // InvocationTargetException is a ReflectiveOperationException, so an exception
                // thrown by the called method also gives null without a report.
                null
            }
        } catch (throwable: Throwable) {
            CrashGuard.report(ReflectionUtils::class.java, throwable)
            null
        }
    }
}
