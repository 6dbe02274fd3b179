package app.profile.ui

import androidx.compose.ui.graphics.Color
import com.obvomex.web.R
import config.Config

/** The empty-state screen's logo and background for the current theme. */
object ThemeResources {
    fun darkLogo(): Int = R.drawable.logo_dark

    fun lightLogo(): Int = R.drawable.logo_light

    fun backgroundColor(): Color = Config.backgroundColorDark
}
