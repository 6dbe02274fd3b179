package model

/** One tag as shown by the tag control. */
class TagModel(val tagName: String)
