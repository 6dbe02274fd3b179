// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package qg

/** Stand-in of Function3. */
interface q_2 {
    fun c(p1: Any?, p2: Any?, p3: Any?): Any?
}

/** Stand-in of Function4. */
interface r {
    fun h(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any?
}
