/*
 * Fixed list of offered languages. Each entry gives an English display name, the name as written
 * in that language, a hyphenated code and an underscore code; a code without a region is the same
 * in both forms.
 */
package f7

import com.obvomex.web.network.models.CustomerLanguageModel

/** The languages the app offers: name, title, code (with region where it has one), system code. */
object LanguageUtils {
    /**
     * Returns a new list on each call, so a caller may change it without affecting others.
     */
    fun getLanguages(): MutableList<CustomerLanguageModel> = mutableListOf(
        CustomerLanguageModel("English", "English", "en", "en"),
        CustomerLanguageModel("English (US)", "English (United States)", "en-US", "en_US"),
        CustomerLanguageModel("English (UK)", "English (United Kingdom)", "en-GB", "en_GB"),
        CustomerLanguageModel("French", "Français", "fr", "fr"),
        CustomerLanguageModel("French (Canada)", "Français (Canada)", "fr-CA", "fr_CA"),
        CustomerLanguageModel("Spanish", "Español", "es", "es"),
        CustomerLanguageModel("German", "Deutsch", "de", "de"),
        CustomerLanguageModel("Arabic", "العربية", "ar", "ar"),
        CustomerLanguageModel("Hindi", "हिन्दी", "hi", "hi"),
    )
}
