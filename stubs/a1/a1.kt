// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package a1

object f_2 {
    fun R(): Unit = throw UnsupportedOperationException()
}
