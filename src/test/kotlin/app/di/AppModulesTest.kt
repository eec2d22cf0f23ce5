package app.di

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.error.NoParameterFoundException
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The App's Koin graph: no definition of the started modules asks for a type that no definition
 * gives, or gives a type its entry does not declare. A definition that needs the caller's
 * parameter is resolved with an empty text (a phone number, a card id); the few that need more
 * are only resolved by their screens.
 */
@RunWith(RobolectricTestRunner::class)
class AppModulesTest {

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyStartedDefinitionResolves() {
        val koin = GlobalContext.get()
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .mapNotNull { definition ->
                var causes = koin.causes(definition, null)
                // A cast of the empty text to another parameter type is the caller's to settle.
                if (causes.any(::isParameterError)) causes = koin.causes(definition, "").filter { it !is ClassCastException }
                if (causes.any { it is NoBeanDefFoundException || it is ClassCastException }) {
                    "${definition.primaryType.simpleName}: ${causes.last().message}"
                } else null
            }
        assertEquals("", failures.joinToString("\n"))
    }

    private fun Koin.causes(definition: BeanDefinition<*>, parameter: String?): List<Throwable> {
        val failure = runCatching {
            get<Any>(definition.primaryType, definition.qualifier, parameter?.let { { parametersOf(it) } })
        }.exceptionOrNull()
        return generateSequence(failure) { it.cause }.toList()
    }

    private fun isParameterError(cause: Throwable) =
        cause is NoParameterFoundException || cause is DefinitionParameterException
}
