package g3.modulepip.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Reads strings in a chosen locale (localeTarget), whatever the device language; localeDefault is
 * the language used when the target has no translation (the app's default resources).
 */
class ResourcesLocale(context: Context, localeDefault: Locale, localeTarget: Locale) {
    private val localized: Context

    init {
        val config = Configuration(context.resources.configuration)
        config.setLocale(localeTarget)
        localized = context.createConfigurationContext(config)
    }

    fun getString(id: Int): String = localized.resources.getString(id)
}
