// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package rg

/** Stand-in of kotlin.jvm.internal.Lambda. */
open class m_2(val arity: Int)

/** Stand-in of an Int holder (kotlin.jvm.internal.Ref.IntRef). */
class x_2 {
    @JvmField
    var o: Int = 0
}
