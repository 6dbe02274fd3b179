package app.data

import com.obvomex.web.network.response.settingsResponse.AppMonetizationData

/** Orders ad entries by their ad_order; entries without one go last. */
class AdOrderComparator<T : AppMonetizationData> : Comparator<T> {
    override fun compare(first: T, second: T): Int =
        (first.adOrder ?: Int.MAX_VALUE).compareTo(second.adOrder ?: Int.MAX_VALUE)
}
