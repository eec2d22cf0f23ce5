/*
 * Wraps one AppConfig so it can be passed around as localConfig.
 */
package config.local

import app.config.AppConfig

class LocalConfigHolder(
    val localConfig: AppConfig
)
