package com.obvomex.web.network.response

// CMS content models. Gson fills them from the server's JSON; fields no caller reads are left out.

class Content(val id: String? = null, val title: String? = null)

class Categories(val id: String? = null, val name: String? = null)

class Tags(val id: String? = null, val name: String? = null)

class AuthorData(val name: String? = null)

class FeaturedMedia(val url: String? = null)

class Image(val url: String? = null)

class AttributesData(val name: String? = null)

class Value(val name: String? = null)

class Values(val name: String? = null)
