// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package androidx.compose.ui.platform

object p0_2 {
    /** LocalConfiguration. */
    val a_5: Any get() = LocalConfiguration
}
