package androidx.activity

/** The app's hash fold (its shrunk name is kept): adds the value's hash, then multiplies. */
object r {
    @JvmStatic
    fun b(value: Long, result: Int, multiplier: Int): Int = (result + value.hashCode()) * multiplier
}
