// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package d2

import s0.j_2

object d_2 {
    fun a(id: Int, composer: j_2): Any = throw UnsupportedOperationException()
}
