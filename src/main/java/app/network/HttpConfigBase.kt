package app.network

/**
 * Base of the settings that an [HttpPlugin] hands to the block of its install call.
 */
open class HttpConfigBase
