package config

/** App-wide switches read by the library controls. */
object AppSettings {
    /** When true, tag controls show the Compose placeholder instead of the ProgressBar while loading. */
    var progressViewVisibleOnTapClick = false

    enum class Theme { LIGHT, DARK }
}
