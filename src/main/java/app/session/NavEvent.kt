package app.session

/**
 * Session values shared by the start-up screens: the master token, the client credentials and the
 * CMS base URL (the "base_url" setting, read by BaseActivity), and the navigation events.
 */
object NavEvent {
    const val splashEvent = "splash_opened"
    const val LOAD_CONTENT = "load_content"

    var token = ""
    var clientId = ""
    var clientSecret = ""
    var baseUrl = "http://localhost/"
}
