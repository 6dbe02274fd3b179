// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package t7

import config.Config

/** Stand-in of the app's config holder: m() is the extra-view image. */
object j_2 {
    fun m(): Int = Config.getExtraViewImage()
}
