// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package l0

import s0.j_2
import s0.p2_2

object r {
    fun c(changed: Int, content: Any?, updater: p2_2, composer: j_2, key: Int): Unit =
        throw UnsupportedOperationException()
}
