// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package x1

object s_2 {
    fun a(modifier: androidx.compose.ui.e_2): Any? = throw UnsupportedOperationException()
}
