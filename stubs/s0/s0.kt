// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package s0

/** Stand-in of the Compose runtime's Composer. */
interface j_2 {
    fun t(): Boolean
    fun w()
    fun n(key: Any?): Any?
    fun f(key: Int)
    fun g(): Any?
    fun A(value: Any?)
    fun D()
    fun B(): Int
    fun y(): Any?
    fun u(): Any?
    fun s()
    fun m(): Boolean
    fun G(factory: Any?)
    fun z()
    fun i(value: Int): Boolean

    object a_2 {
        /** The "nothing remembered yet" marker. */
        val a: Any = Any()
    }
}

/** Stand-in of the Compose runtime's Applier. */
interface d_2

/** Stand-in of the Compose runtime's Updater. */
object k3_2 {
    fun f(composer: j_2, value: Any?, block: Any?): Unit = throw UnsupportedOperationException()
}

/** Stand-in of the Compose runtime's SkippableUpdater. */
class p2_2(val composer: j_2)
