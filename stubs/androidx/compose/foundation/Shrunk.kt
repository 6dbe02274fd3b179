// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package androidx.compose.foundation

import androidx.compose.ui.graphics.Color

/** background */
object c_2 {
    fun c(modifier: androidx.compose.ui.e_2, color: Color): androidx.compose.ui.e_2 =
        throw UnsupportedOperationException()
}

/** clickable */
object e_2 {
    fun b(
        modifier: androidx.compose.ui.e_2, interactionSource: b0.m_2, indication: Any?, enabled: Boolean,
        onClickLabel: String?, onClick: () -> Unit, mask: Int
    ): androidx.compose.ui.e_2 = throw UnsupportedOperationException()

    fun c(modifier: androidx.compose.ui.e_2, onClick: () -> Unit): androidx.compose.ui.e_2 =
        throw UnsupportedOperationException()
}
