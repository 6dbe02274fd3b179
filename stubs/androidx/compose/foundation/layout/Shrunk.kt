// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package androidx.compose.foundation.layout

/** BoxScopeInstance: a is the instance, b is align. */
object c_2 {
    val a: c_2 get() = this
    fun b(modifier: androidx.compose.ui.e_2, alignment: e1.a_2): androidx.compose.ui.e_2 =
        throw UnsupportedOperationException()
}

/** padding */
object e_2 {
    fun f(modifier: androidx.compose.ui.e_2, start: Float, top: Float, end: Float, bottom: Float): androidx.compose.ui.e_2 =
        throw UnsupportedOperationException()
}

/** sizing: c, f fill the parent, m sets a size */
object f_2 {
    fun c(modifier: androidx.compose.ui.e_2): androidx.compose.ui.e_2 = throw UnsupportedOperationException()
    fun f(modifier: androidx.compose.ui.e_2): androidx.compose.ui.e_2 = throw UnsupportedOperationException()
    fun m(modifier: androidx.compose.ui.e_2, width: Float, height: Float): androidx.compose.ui.e_2 =
        throw UnsupportedOperationException()
}
