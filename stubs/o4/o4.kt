// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package o4

/** Stand-in of paging's ItemSnapshotList: the real type. */
typealias g0_2 = androidx.paging.ItemSnapshotList<*>
