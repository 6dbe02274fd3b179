package language

/** Whether the current language is right-to-left. */
object LanguageConfig {
    var isRtl = false
}
