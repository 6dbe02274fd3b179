/*
 * Runs view models, repositories and the view-model factory against a local CMS server started for
 * each test without stored credentials, with NavEvent.baseUrl pointed at it. Each view-model call
 * publishes an ApiResult into its own MutableLiveData; await polls until a value is present and
 * data unwraps a Success, so a Failure shows up as a ClassCastException. Tests that repeat a call
 * set its LiveData back to null first, otherwise await would return the earlier result. The last
 * test checks that fragments receive the AppDatabase singleton opened on the application context.
 */
package com.obvomex.web

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import app.base.BaseFragment
import app.base.BaseRepository
import app.base.ViewModelFactory
import app.data.ApiClient
import app.data.ApiResult
import app.data.ApiResult.Failure
import app.data.ApiResult.Success
import app.repository.AuthRepository
import app.repository.ProfileRepository
import app.repository.SplashRepository
import app.session.NavEvent
import app.viewmodel.*
import cms.CmsServer
import com.obvomex.web.base.AppDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var cms: CmsServer
    /**
     * A getter, so each use builds a new SplashRepository instead of sharing one.
     */
    private val splash get() = SplashRepository(ApiClient.getApi(), null, null)

    @Before fun setUp() {
        cms = TestApp.startCms(credentials = false)
        NavEvent.baseUrl = cms.baseUrl
    }

    @After fun tearDown() = cms.shutdown()

    /**
     * Waits only for a non-null value, so it cannot tell a fresh result from a stale one.
     */
    private fun <T> await(live: MutableLiveData<T>): T {
        TestApp.waitUntil("result") { live.value != null }
        return live.value!!
    }

    private fun <T> data(r: ApiResult<T>?): T = (r as Success).data
    /**
     * Fetches a master token with the demo client credentials; the !! fails the test if the server
     * returns none.
     */
    private fun masterToken() = runBlocking { splash.getMasterToken("demo-client", "demo-secret").token!! }

    @Test fun initViewModelCallsPublishWhatTheServerHolds() {
        // The credentials go on NavEvent before fetchSettings, and NavEvent.token is read only
        // after the settings result arrives, then passed to every later call.
        NavEvent.clientId = "demo-client"; NavEvent.clientSecret = "demo-secret"
        val vm = ViewModelFactory(splash).create(InitViewModel::class.java)
        vm.fetchSettings()
        assertEquals("en_US", data(await(vm.settings)).general1?.default_language)
        val t = NavEvent.token
        // All six calls start before any await, so they run concurrently; each result lands in its
        // own LiveData and can be awaited in any order.
        vm.getInitApi(t); vm.getAllCategories(t); vm.getAllPages(t); vm.getPostDetails("p2", t)
        vm.getPagesDetails("pg2", t); vm.getAllTagsSearch(t, mapOf("search" to "android"))
        assertEquals("settings-1", data(await(vm.initApi))._id)
        assertEquals(listOf("News", "Sports", "Technology"), data(await(vm.allCategories)).map { it.name })
        assertEquals(listOf("About Us", "Privacy Policy"), data(await(vm.allPages)).map { it.title })
        assertEquals("Match report: City 2 - 1 United", data(await(vm.postDetails)).title)
        assertEquals("Privacy Policy", data(await(vm.pagesDetails)).title)
        assertEquals(listOf("Android", "Android Studio"), data(await(vm.allTagsSearch)).map { it.name })
    }

    @Test fun failuresKeepCodeAndMessageOrFlagTheNetwork() {
        val vm = ViewModelFactory(splash).create(InitViewModel::class.java)
        // A bogus master token gets HTTP 419, and the Failure keeps that code and the server's
        // message with isNetworkError false.
        vm.getInitApi("bogus")
        val f = await(vm.initApi) as Failure
        assertEquals(listOf(false, 419, "Unauthenticated. Invalid Master token."), listOf(f.isNetworkError, f.code, f.error?.message))
        val bad = HttpException(Response.error<Any>(500, "<html>oops".toResponseBody()))
        // safeApiCall turns a timeout into a network Failure, while the HTTP 500 with an HTML body
        // and an IllegalStateException both give a non-network Failure with null code and error.
        for ((thrown, network) in listOf(SocketTimeoutException() to true, bad to false, IllegalStateException() to false))
            assertEquals(Failure<Any>(network, null, null), runBlocking { BaseRepository.safeApiCall<Any> { throw thrown } })
    }

    @Test fun userCallsPublishToTheirLiveDataAndLogoutCallsBackFirst() {
        val auth = ViewModelFactory(AuthRepository(ApiClient.getApi())).create(AuthViewModel::class.java)
        val master = masterToken()
        auth.verifyUser(hashMapOf("email" to "jane@example.com"), master)
        assertTrue(data(await(auth.verifyUserResult))!!.status)
        // Clears loginResult so await waits for this login, and reads the password from the
        // server, since changePassword alters it later.
        fun login(): String {
            auth.loginResult.value = null
            auth.login(hashMapOf("email" to "jane@example.com", "password" to cms.user("jane@example.com")!!.password), master)
            return data(await(auth.loginResult)).let { "${it.token_type} ${it.access_token}" }
        }
        val vm = ViewModelFactory(ProfileRepository(ApiClient.getApi())).create(ProfileViewModel::class.java)
        val user = login()
        vm.updateUserProfileData(hashMapOf("first_name" to "Janet", "last_name" to "Roe"), user, "1")
        assertEquals("Janet", data(await(vm.userProfile))?.user?.firstName)
        vm.changePassword(hashMapOf("old_password" to "secret123", "new_password" to "newpass1"), user, "1")
        assertEquals("Password changed successfully.", data(await(vm.profileRefresh))?.message)
        assertEquals("newpass1", cms.user("jane@example.com")!!.password)
        // Neither profile call above publishes to updatedProfile.
        assertNull(vm.updatedProfile.value)

        // For logout and account deletion alike, the callback runs once while the LiveData is
        // still unset, so it fires before the result is published; a token without its type prefix
        // gets 401 and its callback never runs.
        for ((call, live) in listOf(vm::performLogout to vm.logoutResult, vm::deleteAccount to vm.deleteAccountResult)) {
            val token = login()
            val seen = ArrayList<Any?>()
            call(token) { seen += live.value ?: "unset" }
            assertTrue(await(live) is Success)
            live.value = null
            call(token.substringAfter(' ')) { seen += "again" }
            assertEquals(401, (await(live) as Failure).code)
            assertEquals(listOf("unset"), seen)
        }
        // Deletion removes the user on the server.
        assertNull(cms.user("jane@example.com"))
    }

    /**
     * A ViewModel the factory has no branch for.
     */
    class Other : ViewModel()

    @Test fun factoryBuildsTheMatchingViewModelOrThrows() {
        val factory = ViewModelFactory(splash)
        assertTrue(factory.create(InitViewModel::class.java) is InitViewModel)
        /**
         * An AuthViewModel request on a splash-repository factory fails with ClassCastException,
         * not IllegalArgumentException.
         */
        assertThrows(ClassCastException::class.java) { factory.create(AuthViewModel::class.java) }
        assertThrows(IllegalArgumentException::class.java) { factory.create(Other::class.java) }
    }

    @Test fun fragmentsShareOneDatabaseOnTheApplicationContext() {
        // Clears the private static singleton by reflection so the instance checked below is the
        // one created during this launch.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val db = (activity.supportFragmentManager.findFragmentById(R.id.container) as BaseFragment<*, *, *>).database
        val app = RuntimeEnvironment.getApplication()
        assertSame(db, AppDatabase.getInstance(app))
        val helper = db.openHelper as FrameworkSQLiteOpenHelper
        // Reads the helper's private context to show the database was opened with the application,
        // not the activity.
        assertSame(app, FrameworkSQLiteOpenHelper::class.java.getDeclaredField("context").apply { isAccessible = true }.get(helper))
    }
}
