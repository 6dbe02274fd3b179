// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package com.google.android.gms.internal.mlkit_translate

import s0.j_2

object c_2 {
    /** Closes the layout node and groups the Box opened. */
    fun d(composer: j_2): Unit = throw UnsupportedOperationException()
}
