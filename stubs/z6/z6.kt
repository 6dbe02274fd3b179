// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package z6

/** Stand-in of the tag model: the real type (its shrunk a is an extension in tagsCat). */
typealias o0_2 = model.TagModel
