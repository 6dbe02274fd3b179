/*
 * Holds sixteen read-only Long values and gives them value equality. equals checks the pairs in
 * order through PackedLong.areEqual and stops at the first pair it rejects. hashCode folds the
 * sixteen Long hash codes into one Int.
 */
package app.values

import graphics.PackedLong

/**
 * All sixteen fields are vals set only by the constructor, so an instance's hash stays the same
 * for its lifetime.
 */
class LongBlock(
    val value1: Long,
    val value2: Long,
    val value3: Long,
    val value4: Long,
    val value5: Long,
    val value6: Long,
    val value7: Long,
    val value8: Long,
    val value9: Long,
    val value10: Long,
    val value11: Long,
    val value12: Long,
    val value13: Long,
    val value14: Long,
    val value15: Long,
    val value16: Long
) {
    override fun equals(other: Any?): Boolean {
        // The same reference returns true at once, skipping all sixteen comparisons.
        if (this === other) {
            return true
        }
        // Null fails this test too, and the smart cast lets the checks below read other's fields.
        if (other !is LongBlock) {
            return false
        }
        // Pairs are checked from value1 to value16, so any later pair is never looked at once an
        // earlier one fails.
        if (!PackedLong.areEqual(value1, other.value1)) {
            return false
        }
        if (!PackedLong.areEqual(value2, other.value2)) {
            return false
        }
        if (!PackedLong.areEqual(value3, other.value3)) {
            return false
        }
        if (!PackedLong.areEqual(value4, other.value4)) {
            return false
        }
        if (!PackedLong.areEqual(value5, other.value5)) {
            return false
        }
        if (!PackedLong.areEqual(value6, other.value6)) {
            return false
        }
        if (!PackedLong.areEqual(value7, other.value7)) {
            return false
        }
        if (!PackedLong.areEqual(value8, other.value8)) {
            return false
        }
        if (!PackedLong.areEqual(value9, other.value9)) {
            return false
        }
        if (!PackedLong.areEqual(value10, other.value10)) {
            return false
        }
        if (!PackedLong.areEqual(value11, other.value11)) {
            return false
        }
        if (!PackedLong.areEqual(value12, other.value12)) {
            return false
        }
        if (!PackedLong.areEqual(value13, other.value13)) {
            return false
        }
        if (!PackedLong.areEqual(value14, other.value14)) {
            return false
        }
        if (!PackedLong.areEqual(value15, other.value15)) {
            return false
        }
        if (!PackedLong.areEqual(value16, other.value16)) {
            return false
        }
        // Reached only when every one of the sixteen pairs passed.
        return true
    }

    // Each middle value is added to the running hash, which is then multiplied by 31.
    override fun hashCode(): Int {
        // Long.hashCode xors the high and low 32 bits. If only value1 is 1, that 1 is multiplied
        // by 31 fifteen times, and Int overflow wraps silently rather than throwing.
        var result = value1.hashCode() * 31
        result = (result + value2.hashCode()) * 31
        result = (result + value3.hashCode()) * 31
        result = (result + value4.hashCode()) * 31
        result = (result + value5.hashCode()) * 31
        result = (result + value6.hashCode()) * 31
        result = (result + value7.hashCode()) * 31
        result = (result + value8.hashCode()) * 31
        result = (result + value9.hashCode()) * 31
        result = (result + value10.hashCode()) * 31
        result = (result + value11.hashCode()) * 31
        result = (result + value12.hashCode()) * 31
        result = (result + value13.hashCode()) * 31
        result = (result + value14.hashCode()) * 31
        result = (result + value15.hashCode()) * 31
        // The last value is added after the final multiplication, so if only value16 is 1 and the
        // rest are 0, the hash is 1.
        return value16.hashCode() + result
    }
}
