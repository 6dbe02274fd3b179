// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package d0

import s0.j_2

object i0_2 {
    fun e(hash: Int, composer: j_2, key: Int, block: Any?): Unit = throw UnsupportedOperationException()
}
