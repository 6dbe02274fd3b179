package helpers

/** Held by BaseActivity. */
class LocaleHelper
