// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package z1

/** Stand-in of ComposeUiNode; a_2 is its companion. */
interface f_2 {
    object a_2 {
        val b_4: Any get() = throw UnsupportedOperationException()
        val f_4: Any get() = throw UnsupportedOperationException()
        val e_4: Any get() = throw UnsupportedOperationException()
        val i: Any get() = throw UnsupportedOperationException()
    }
}
