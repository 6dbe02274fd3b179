// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package dg

/** Stand-in of kotlin.Unit; a is its instance. */
object n_2 {
    val a: Unit get() = Unit
}
