package app.ads

/** Held by the splash while app-open ads are stepped through. */
class AdsManager
