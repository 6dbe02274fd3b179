/*
 * Compares two Long values by exact equality, bit for bit.
 */
package graphics

object PackedLong {
    fun areEqual(first: Long, second: Long): Boolean = first == second
}
