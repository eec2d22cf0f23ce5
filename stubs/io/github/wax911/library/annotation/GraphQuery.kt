// Stand-in for io.github.wax911 retrofit-graphql (no registry serves it): only the members the app calls.
package io.github.wax911.library.annotation

/** Names the GraphQL document (assets/graphql/<value>.graphql) that a Retrofit method sends. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class GraphQuery(val value: String)
