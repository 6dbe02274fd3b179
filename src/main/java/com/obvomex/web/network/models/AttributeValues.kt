/*
 * One attribute's icon, label and id with its full list of values and the subset selected; both
 * lists start empty.
 */
package com.obvomex.web.network.models

import com.obvomex.web.network.response.Values

class AttributeValues {
    var aIconName: String? = null
    var aLabel: String? = null
    var aId: String? = null
    var attributeList: ArrayList<Values> = arrayListOf()
    var selectedAttributeList: ArrayList<Values> = arrayListOf()
}
