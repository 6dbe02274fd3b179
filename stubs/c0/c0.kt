// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package c0

import s0.j_2

object g_2 {
    fun c(alignment: e1.a_2, propagateMinConstraints: Boolean, composer: j_2): Any? =
        throw UnsupportedOperationException()
}
