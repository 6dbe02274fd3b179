package config

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.obvomex.web.R

/** Theme colours and images shared by the library controls. */
object Config {
    var theme: AppSettings.Theme = AppSettings.Theme.LIGHT

    var backgroundColor: Color = Color.White
    var backgroundColorDark: Color = Color(0xFF121212)
    var textColor: Color = Color(0xFF1F1F1F)
    var textColorDark: Color = Color(0xFFF5F5F5)
    var uCatBackgroundColor: Color = Color(0xFFF0F0F0)

    /** Drawable shown when there is no internet connection. */
    val noInternetImage: Int get() = R.drawable.img_no_internet

    /** Drawable shown when the server cannot be reached although the network is up. */
    val serverDownImage: Int get() = R.drawable.img_server_down

    private val isDark: Boolean get() = theme == AppSettings.Theme.DARK

    /**
     * Colours for [createBrush]: the setting's colours when given (non-empty), otherwise the
     * theme's dark or light colour, twice.
     */
    fun getGradientColors(dark: Color, light: Color, setting: List<Color>?): List<Color> {
        if (!setting.isNullOrEmpty()) return setting
        val color = if (isDark) dark else light
        return listOf(color, color)
    }

    /** The setting's chip colour when given, otherwise the theme's dark or light colour. */
    fun getChipBackgroundColor(dark: Color, light: Color, setting: Color?): Color =
        setting ?: if (isDark) dark else light

    /** Drawable shown when a list has nothing to show. */
    fun getExtraViewImage(): Int = R.drawable.img_extra_view
}

/**
 * A linear gradient over [colors]. A gradient shader needs two colours, so a single colour is
 * repeated and an empty list gives a transparent brush.
 */
fun createBrush(colors: List<Color>): Brush = when (colors.size) {
    0 -> Brush.linearGradient(listOf(Color.Transparent, Color.Transparent))
    1 -> Brush.linearGradient(listOf(colors[0], colors[0]))
    else -> Brush.linearGradient(colors)
}

/** The Inter font (res/font/inter.ttf). */
val Inter: FontFamily = FontFamily(Font(R.font.inter))
