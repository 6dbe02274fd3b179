/*
 * Checks value behaviour of app classes: LongBlock equality and hashing, TypeToken subclasses
 * making Gson build their declared element types, and the JSON and copy semantics of two network
 * models. Runs under Robolectric.
 */
package com.obvomex.web

import app.values.LongBlock
import category.CategoryItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvomex.web.base.utils.*
import com.obvomex.web.network.*
import com.obvomex.web.network.models.AllAppsModel
import com.obvomex.web.network.models.CustomerLanguageModel
import com.obvomex.web.network.response.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValuesTest {
    /**
     * Passes the 16 longs to the constructor in index order.
     */
    private fun block(v: LongArray) =
        LongBlock(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15])

    @Test fun longBlockEqualityAndHash() {
        // Value i is (i+1)·0x1_0000_0003, negated when i is a multiple of 3. Index 0 gives
        // -0x1_0000_0003 and index 1 gives 0x2_0000_0006, so all 16 values differ.
        val v = LongArray(16) { (it + 1) * 0x1_0000_0003L * (if (it % 3 == 0) -1 else 1) }
        val b = block(v)
        assertEquals(b, block(v.copyOf()))
        // Expected hash is the fold acc*31 + hashCode starting from 0. With just two values a and
        // b, it would be 31*a.hashCode() + b.hashCode().
        assertEquals(v.fold(0) { acc, x -> acc * 31 + x.hashCode() }, b.hashCode())
        assertEquals(block(v.copyOf()).hashCode(), b.hashCode())
        assertFalse(b.equals(null) || b.equals(v))
        // Bumping one position at a time shows that each of the 16 fields takes part in equals;
        // the message names the changed field, value1 to value16.
        for (i in 0 until 16) assertNotEquals("value${i + 1}", b, block(v.copyOf().also { it[i]++ }))
    }

    @Test fun typeTokensMakeGsonBuildTheirElementTypes() {
        val obj = """{"id":"1","name":"n","title":"t","url":"u"}"""
        val typed = mapOf<TypeToken<*>, Class<*>>(
            CommonTypeConverterGetAuthorDataFromStringGetJson1() to AuthorData::class.java,
            CommonTypeConverterGetContentFromStringGetJson1() to Content::class.java,
            CommonTypeConverterGetFeaturedMediaFromStringGetJson1() to FeaturedMedia::class.java,
            CommonTypeConverterGetImageFromStringGetJson1() to Image::class.java,
            CommonTypeConverterGetListOfAttributesFromStringGetJson1() to AttributesData::class.java,
            CommonTypeConverterGetListOfCategoriesFromStringGetJson1() to Categories::class.java,
            CommonTypeConverterGetListOfContentFromStringGetJson1() to Content::class.java,
            CommonTypeConverterGetListOfTagsFromStringGetJson1() to Tags::class.java,
            CommonTypeConverterGetListOfValueFromStringGetJson1() to Value::class.java,
            CommonTypeConverterGetListOfValuesFromStringGetJson1() to Values::class.java,
            APIDataGetCategoriesData1() to CategoryItem::class.java
        )
        for ((token, cls) in typed) {
            // A token counts as a list type when its raw type is a List, and the object JSON is
            // then wrapped in brackets.
            val list = List::class.java.isAssignableFrom(token.rawType)
            val parsed: Any = Gson().fromJson(if (list) "[$obj]" else obj, token.type)
            // The single element, or the object itself, must be exactly cls; the failure message
            // names the token class.
            assertEquals(token.javaClass.simpleName, cls, (if (list) (parsed as List<*>).single() else parsed)!!.javaClass)
        }
        assertEquals(listOf("a"), Gson().fromJson<Any>("""["a"]""", CommonTypeConverterToListFromStringGetJson1().type))
        // Gson reads untyped numbers as Double, so 1 becomes 1.0.
        assertEquals(mapOf("a" to listOf(1.0, true)), Gson().fromJson<Any>("""{"a":[1,true]}""", ViewUtilsGetJson1().type))
        for (token in listOf(APIDataAddCartProductType1(), APIDataGetCartProductsType1(), APIDataRemoveCartProductType1()))
            assertEquals(arrayListOf(mapOf("id" to 1.0), 2.0), Gson().fromJson<ArrayList<Any>>("""[{"id":1},2]""", token.type))
    }

    @Test fun models() {
        // The exact text means search is written as "search_field" after page. Gson drops null
        // fields by default, so every other field must be null here.
        assertEquals("""{"page":1,"search_field":"q"}""", Gson().toJson(AllAppsModel(page = 1, search = "q")))
        val en = CustomerLanguageModel("English", "English", "en", "en_US")
        assertEquals(en, en.copy())
        // The copy differs only in isChecked, so equals must take isChecked into account.
        assertNotEquals(en, en.copy().apply { isChecked = true })
    }
}
