// Stands in for the CMS server the app calls (app.data.ApiService); it is not the real server.
// A MockWebServer on loopback with a Dispatcher that does the work on in-memory state
// (clients, users, tokens, settings and content loaded from a JSON data file on the class path).
package cms

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.net.InetAddress
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class CmsServer(dataResource: String = "cms/cms-data.json") {

    /** A registered user; the server changes these fields on profile updates and password changes. */
    class CmsUser(var email: String, var password: String, var firstName: String, var lastName: String)

    private val gson = Gson()
    private val random = SecureRandom()
    private val lock = Any()
    private val server = MockWebServer()

    private val clients = HashMap<String, String>()          // client_id -> client_secret
    private val users = ArrayList<CmsUser>()
    private val masterTokens = HashSet<String>()
    private val userTokens = HashMap<String, CmsUser>()      // access_token -> user
    private var settings: JsonObject
    private val categories: JsonArray
    private val pages: JsonArray
    private val posts: JsonArray
    private val tags: JsonArray
    private val counts = ConcurrentHashMap<String, Int>()

    /** Seconds by which every response's headers are held back (so a client read timeout can be provoked). */
    @Volatile var responseDelaySeconds: Long = 0

    init {
        val stream = CmsServer::class.java.classLoader.getResourceAsStream(dataResource)
            ?: throw IllegalArgumentException("CMS data resource not found: $dataResource")
        val data = InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        data.array("clients").forEach { c ->
            val o = c.asJsonObject
            clients[o.str("client_id")!!] = o.str("client_secret")!!
        }
        data.array("users").forEach { u ->
            val o = u.asJsonObject
            users += CmsUser(o.str("email")!!, o.str("password")!!, o.str("first_name") ?: "", o.str("last_name") ?: "")
        }
        settings = data.getAsJsonObject("settings")?.deepCopy() ?: JsonObject()
        categories = data.array("categories")
        pages = data.array("pages")
        posts = data.array("posts")
        tags = data.array("tags")
    }

    fun start(): CmsServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val response = try {
                    handle(request)
                } catch (e: Exception) {
                    error(500, "Server error: ${e.message}")
                }
                val delay = responseDelaySeconds
                if (delay > 0) response.setHeadersDelay(delay, TimeUnit.SECONDS)
                return response
            }
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        return this
    }

    /** The loopback URL it listens on, with the trailing slash Retrofit wants. */
    val baseUrl: String get() = server.url("/").toString()

    fun shutdown() = server.shutdown()

    fun addClient(id: String, secret: String) = synchronized(lock) { clients[id] = secret }

    fun addUser(email: String, password: String, firstName: String, lastName: String) = synchronized(lock) {
        users.removeAll { it.email.equals(email, ignoreCase = true) }
        users += CmsUser(email, password, firstName, lastName)
    }

    /** The user registered with this email (case-insensitive), or null. */
    fun user(email: String): CmsUser? = synchronized(lock) { findUser(email) }

    /** Changes the settings document served by /api/settings (and its _id/init_updated_at in /api/init). */
    fun updateSettings(transform: (JsonObject) -> Unit) = synchronized(lock) { transform(settings) }

    /** Forgets every master token issued so far; CMS calls then get 419 until a new token is fetched. */
    fun invalidateMasterTokens() = synchronized(lock) { masterTokens.clear() }

    /** How many requests arrived for this path (without the query), e.g. "/api/settings". */
    fun requestCount(path: String): Int = counts[path] ?: 0

    // ---- dispatching ----

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(404, "Not found.")
        val path = url.encodedPath.trimEnd('/')
        counts.merge(path, 1, Int::plus)
        val method = request.method ?: "GET"
        val body = request.body.readUtf8()
        val auth = request.getHeader("Authorization")
        val segments = path.removePrefix("/").split('/')

        synchronized(lock) {
            if (method == "POST" && path == "/api/token") return issueMasterToken(parse(body))

            // CMS calls: need a valid master token.
            val cmsCall: (() -> MockResponse)? = when {
                method == "GET" && path == "/api/init" ->
                    { -> ok(JsonObject().apply { add("_id", settings.get("_id")); add("init_updated_at", settings.get("init_updated_at")) }) }
                method == "GET" && path == "/api/settings" -> { -> ok(settings) }
                method == "GET" && path == "/api/categories" -> { -> ok(categories) }
                method == "GET" && path == "/api/pages" -> { -> ok(pages) }
                method == "GET" && segments.size == 3 && segments[0] == "api" && segments[1] == "posts" ->
                    { -> byId(posts, segments[2]) }
                method == "GET" && segments.size == 3 && segments[0] == "api" && segments[1] == "pages" ->
                    { -> byId(pages, segments[2]) }
                method == "GET" && path == "/api/tags" -> { -> searchTags(url.queryParameter("search")) }
                method == "POST" && path == "/api/user/verify" ->
                    { -> ok(JsonObject().apply { addProperty("status", findUser(parse(body).str("email")) != null) }) }
                method == "POST" && path == "/api/user/login" -> { -> login(parse(body)) }
                method == "POST" && path == "/api/user/social-login" -> { -> socialLogin(parse(body)) }
                else -> null
            }
            if (cmsCall != null) {
                if (!isMasterToken(auth)) return error(419, "Unauthenticated. Invalid Master token.")
                return cmsCall()
            }

            // User calls: need "Bearer <access_token>" of a logged-in user.
            val userCall: ((CmsUser) -> MockResponse)? = when {
                method == "PUT" && path == "/api/user/profile" -> { u -> updateProfile(u, parse(body)) }
                method == "POST" && path == "/api/user/change-password" -> { u -> changePassword(u, parse(body)) }
                method == "DELETE" && path == "/api/user/account" -> { u -> deleteAccount(u) }
                else -> null
            }
            // Logout revokes the token; one the server no longer knows is already revoked.
            if (method == "POST" && path == "/api/user/logout") {
                userTokens.remove(bearerToken(auth) ?: return error(401, "Unauthenticated."))
                return message(200, "Logged out successfully.")
            }
            if (userCall != null) {
                val token = userToken(auth) ?: return error(401, "Unauthenticated.")
                return userCall(userTokens.getValue(token))
            }
        }
        return error(404, "Not found.")
    }

    // ---- handlers (called with the lock held) ----

    private fun issueMasterToken(body: JsonObject): MockResponse {
        val id = body.str("client_id")
        val secret = body.str("client_secret")
        if (id == null || secret == null || clients[id] != secret) return error(401, "Invalid client credentials.")
        val token = newToken()
        masterTokens += token
        return ok(JsonObject().apply { addProperty("token", token) })
    }

    private fun byId(items: JsonArray, id: String): MockResponse {
        val item = items.firstOrNull { it.isJsonObject && it.asJsonObject.str("id") == id }
        return if (item != null) ok(item) else error(404, "Not found.")
    }

    private fun searchTags(search: String?): MockResponse {
        if (search.isNullOrEmpty()) return ok(tags)
        val found = JsonArray()
        tags.filter { it.asJsonObject.str("name")?.contains(search, ignoreCase = true) == true }.forEach { found.add(it) }
        return ok(found)
    }

    private fun login(body: JsonObject): MockResponse {
        val user = findUser(body.str("email"))
        if (user == null || user.password != body.str("password")) return error(401, "Invalid email or password.")
        return loggedIn(user)
    }

    private fun socialLogin(body: JsonObject): MockResponse {
        val email = body.str("email")?.trim()
        val id = body.str("id")?.trim()
        if (email.isNullOrEmpty() || id.isNullOrEmpty()) return error(422, "Social login failed.")
        val user = findUser(email) ?: run {
            val parts = (body.str("name") ?: "").trim().split(Regex("\\s+"), limit = 2)
            CmsUser(email, newToken(), parts.getOrElse(0) { "" }, parts.getOrElse(1) { "" }).also { users += it }
        }
        return loggedIn(user)
    }

    private fun loggedIn(user: CmsUser): MockResponse {
        val token = newToken()
        userTokens[token] = user
        return ok(JsonObject().apply {
            addProperty("token_type", "Bearer")
            addProperty("access_token", token)
        })
    }

    private fun updateProfile(user: CmsUser, body: JsonObject): MockResponse {
        val first = body.str("first_name")?.trim()
        val last = body.str("last_name")?.trim()
        val email = body.str("email_address")?.trim()
        if (first.isNullOrEmpty()) return error(422, "The first name field is required.")
        if (last.isNullOrEmpty()) return error(422, "The last name field is required.")
        if (!email.isNullOrEmpty()) {
            val other = findUser(email)
            if (other != null && other !== user) return error(422, "The email address is already taken.")
            user.email = email
        }
        user.firstName = first
        user.lastName = last
        return withUser(user, "Profile updated successfully.")
    }

    private fun changePassword(user: CmsUser, body: JsonObject): MockResponse {
        if (user.password != body.str("old_password")) return error(422, "Old password is incorrect.")
        val newPassword = body.str("new_password")
        if (newPassword.isNullOrEmpty()) return error(422, "The new password field is required.")
        user.password = newPassword
        return withUser(user, "Password changed successfully.")
    }

    /** Removes the user and every token it holds. */
    private fun deleteAccount(user: CmsUser): MockResponse {
        users.remove(user)
        userTokens.values.removeAll { it === user }
        return message(200, "Account deleted successfully.")
    }

    private fun withUser(user: CmsUser, message: String) = ok(JsonObject().apply {
        addProperty("message", message)
        add("user", JsonObject().apply {
            addProperty("firstName", user.firstName)
            addProperty("lastName", user.lastName)
            addProperty("email_address", user.email)
        })
    })

    // ---- helpers ----

    private fun findUser(email: String?): CmsUser? =
        email?.trim()?.let { e -> users.firstOrNull { it.email.equals(e, ignoreCase = true) } }

    /** The master token may come bare (as the app sends it) or as "Bearer <token>". */
    private fun isMasterToken(auth: String?): Boolean {
        val value = auth?.trim() ?: return false
        val token = if (value.startsWith("Bearer ", ignoreCase = true)) value.substring(7).trim() else value
        return token in masterTokens
    }

    /** The token of "Bearer <token>", or null. */
    private fun bearerToken(auth: String?): String? {
        val parts = auth?.trim()?.split(Regex("\\s+"), limit = 2) ?: return null
        if (parts.size != 2 || !parts[0].equals("Bearer", ignoreCase = true)) return null
        return parts[1]
    }

    /** The access token of a logged-in user from "Bearer <access_token>", or null. */
    private fun userToken(auth: String?): String? = bearerToken(auth)?.takeIf { it in userTokens }

    private fun newToken(): String {
        val bytes = ByteArray(24)
        random.nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun parse(body: String): JsonObject = try {
        JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    } catch (e: Exception) {
        JsonObject()
    }

    private fun JsonObject.str(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun JsonObject.array(key: String): JsonArray =
        get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.deepCopy() ?: JsonArray()

    private fun ok(json: JsonElement) = respond(200, json)

    private fun message(code: Int, text: String) = respond(code, JsonObject().apply { addProperty("message", text) })

    private fun error(code: Int, text: String) = message(code, text)

    private fun respond(code: Int, json: JsonElement): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(json))
}
