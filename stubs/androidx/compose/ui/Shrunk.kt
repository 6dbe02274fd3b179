// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package androidx.compose.ui

/** Stand-in of Modifier; a_2 is its companion (b: the empty Modifier). */
interface e_2 {
    object a_2 {
        val b: e_2 get() = throw UnsupportedOperationException()
    }
}
