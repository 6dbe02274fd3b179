/*
 * Holds a category's id and name, both nullable and null by default.
 */
package category

class CategoryItem(val id: String? = null, val name: String? = null)
