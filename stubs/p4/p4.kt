// Compile-only stand-in of a shrunk (obfuscated) library name, for the compiled repeats in
// com.obvomex.baselibrary.tagsCat (HeightAwareItemContent, ScreenHeightItemContent, TagItemContent).
// It is never run: only the members those files call are here.
package p4

import androidx.paging.ItemSnapshotList
import androidx.paging.compose.LazyPagingItems

/**
 * Stand-in of LazyPagingItems: the real type, so it can be handed to TagClickHandler. Its shrunk
 * members c and d are extensions in com.obvomex.baselibrary.tagsCat (where they are called), and
 * give the two holders below.
 */
typealias a_2<T> = LazyPagingItems<T>

/** What a_2.c gives: b(index) reads the item (and so lets paging load further). */
class ItemAccess<T : Any>(private val items: LazyPagingItems<T>) {
    fun b(index: Int): T? = items[index]
}

/** What a_2.d gives: getValue() is the current snapshot of the loaded items. */
class SnapshotHolder<T : Any>(private val items: LazyPagingItems<T>) {
    fun getValue(): ItemSnapshotList<T> = items.itemSnapshotList
}
