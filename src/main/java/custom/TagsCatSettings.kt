package custom

import androidx.compose.ui.graphics.Color

/**
 * Look of the tag control. A null colour setting falls back to the theme's colours
 * (see config.Config.getGradientColors / getChipBackgroundColor).
 */
class TagsCatSettings(
    var layoutType: Int = 0,
    var tagBackgroundColor: List<Color>? = null,
    var tagTextColor: List<Color>? = null,
    var chipBackgroundColor: Color? = null
)
