// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package e1

/** Stand-in of Alignment; a_3 is its companion. */
interface a_2 {
    object a_3 {
        val a: a_2 get() = throw UnsupportedOperationException()
        val e: a_2 get() = throw UnsupportedOperationException()
    }
}
