// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package z

import s0.j_2

object p0_2 {
    fun a(
        painter: Any, contentDescription: String?, modifier: androidx.compose.ui.e_2?, alignment: Any?,
        contentScale: Any?, alpha: Float, colorFilter: Any?, composer: j_2, changed: Int, default: Int
    ): Unit = throw UnsupportedOperationException()
}
