// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
// These members of the shrunk names are extensions, so they must live in the package of their
// callers to be seen there without an import.
package com.obvomex.baselibrary.tagsCat

import androidx.paging.compose.LazyPagingItems
import model.TagModel
import p4.ItemAccess
import p4.SnapshotHolder

internal val <T : Any> LazyPagingItems<T>.c: ItemAccess<T> get() = ItemAccess(this)

internal val <T : Any> LazyPagingItems<T>.d: SnapshotHolder<T> get() = SnapshotHolder(this)

/** The shrunk TagModel's a: its name. */
internal val TagModel.a: String get() = tagName
