package app.di

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.error.NoParameterFoundException
import org.robolectric.RobolectricTestRunner

/**
 * The App's Koin graph: no definition of the started modules asks for a type that no definition
 * gives, or gives a type its entry does not declare. Definitions that need the caller's
 * parameters (a phone number, a card id) are only resolved by their screens.
 */
@RunWith(RobolectricTestRunner::class)
class AppModulesTest {

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyStartedDefinitionResolves() {
        val koin = GlobalContext.get()
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .mapNotNull { definition ->
                val failure = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                    .exceptionOrNull() ?: return@mapNotNull null
                val causes = generateSequence(failure) { it.cause }.toList()
                if (causes.any { it is NoParameterFoundException || it is DefinitionParameterException }) null
                else if (causes.none { it is NoBeanDefFoundException || it is ClassCastException }) null
                else "${definition.primaryType.simpleName}: ${causes.last().message}"
            }
        assertEquals("", failures.joinToString("\n"))
    }
}
