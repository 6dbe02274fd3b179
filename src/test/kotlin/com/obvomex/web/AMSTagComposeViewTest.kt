/*
 * Robolectric tests for AMSTagComposeView. Each test builds a ComponentActivity and hosts the view
 * in it, with a listener that logs its calls as strings. The results are read through the Compose
 * semantics tree, the visibility of three child views, and the resource ids the view resolved.
 * showPaging adds a Pager whose source returns one fixed result, and sets the active network
 * online or offline through shadow capabilities. The helpers idle the main looper before each
 * read, and reset tears down the activities and restores the global flag after each test.
 */
package com.obvomex.web

import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.*
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.*
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.ComponentActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.*
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties.ContentDescription
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.semantics.getOrNull
import androidx.paging.*
import androidx.paging.PagingSource.LoadResult
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.obvomex.baselibrary.tagsCat.AMSTagComposeView
import com.obvomex.baselibrary.tagsCat.TagClickHandler
import config.*
import custom.*
import model.TagModel
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.IOException
import java.time.Duration
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class AMSTagComposeViewTest {
    private val calls = mutableListOf<String>()
    private val resIds = mutableListOf<Int>()
    private var hideError = false
    private val activities = mutableListOf<ActivityController<ComponentActivity>>()
    private lateinit var activity: ComponentActivity
    private lateinit var view: AMSTagComposeView
    private lateinit var pagingItems: LazyPagingItems<TagModel>
    /**
     * Expected vis() results: content visible with both progress views gone, or the progress bar
     * alone visible.
     */
    private val shown = listOf(VISIBLE, GONE, GONE)
    private val loading = listOf(GONE, VISIBLE, GONE)

    private val listener = object : AMSCustomListener {
        override fun onTagClick(tag: TagModel) { calls += "tag ${tag.tagName}" }
        override fun onRefresh() { calls += "refresh" }
        // Records that the view asked, so a test can wait for the error path to run.
        override fun hideErrorView(): Boolean { calls += "hide?"; return hideError }
    }

    @After fun reset() {
        // AppSettings is a global object and one test sets this flag, so it is restored for the
        // tests that follow.
        AppSettings.progressViewVisibleOnTapClick = false
        activities.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun show() {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities += it }.get()
        resIds.clear()
        // Records each id resolved through getValue, so tests can check through resIds which
        // drawable the view loaded; sharing the activity's impl keeps the values themselves
        // unchanged.
        val res = object : Resources(activity.classLoader) {
            override fun getValue(id: Int, v: TypedValue, r: Boolean) { resIds += id; super.getValue(id, v, r) }
        }.apply { impl = activity.resources.impl }
        val ctx = object : ContextThemeWrapper(activity, 0) { override fun getResources() = res }
        view = AMSTagComposeView(ctx, null).also { it.setListener(listener); activity.setContentView(it) }
    }

    private fun showPaging(online: Boolean, result: LoadResult<Int, TagModel>) {
        show()
        val cm = activity.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        // Online means a Wi-Fi transport with the internet capability; offline leaves the
        // capabilities empty.
        if (online) shadowOf(caps).run { addTransportType(TRANSPORT_WIFI); addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Page size 10; the source returns the same result on every load and has no refresh key.
        val flow = Pager(PagingConfig(10)) {
            object : PagingSource<Int, TagModel>() {
                override fun getRefreshKey(state: PagingState<Int, TagModel>): Int? = null
                override suspend fun load(params: LoadParams<Int>) = result
            }
        }.flow
        activity.addContentView(ComposeView(activity).apply {
            setContent {
                val items = flow.collectAsLazyPagingItems().also { pagingItems = it }
                // LaunchedEffect(Unit) hands the items to the view once, after the first
                // composition; the 1x1 ComposeView is attached so that this composition runs.
                LaunchedEffect(Unit) { view.showPagingTags(items, TagsCatSettings(0)) }
            }
        }, ViewGroup.LayoutParams(1, 1))
    }

    private fun root(id: Int = R.id.composeTagsMain): View {
        // Idling 50 ms lets posted Compose work finish; the first child is the Compose host, which
        // is measured and laid out so bounds and semantics are current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return view.findViewById<ViewGroup>(id)!!.getChildAt(0).also { (it as ViewRootForTest).measureAndLayoutForTest() }
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    /**
     * Uses the unmerged tree, so a chip's text node appears apart from its clickable parent.
     */
    private fun nodes(id: Int = R.id.composeTagsMain) = (root(id) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
    private fun List<SemanticsNode>.texts() = flatMap { n -> n.config.getOrNull(Text).orEmpty().map { it.text } }
    private fun descs(id: Int = R.id.composeTagsMain) = nodes(id).flatMap { it.config.getOrNull(ContentDescription).orEmpty() }
    /**
     * The single node whose description is one empty string; single throws if there is none or
     * more than one.
     */
    private fun image() = nodes().single { it.config.getOrNull(ContentDescription) == listOf("") }
    /**
     * Pixels divided by density, then rounded: at density 2, 438x240 px prints 219x120.
     */
    private fun SemanticsNode.sizeDp() = view.resources.displayMetrics.density.let { "${(size.width / it).roundToInt()}x${(size.height / it).roundToInt()}" }
    private fun SemanticsNode.click() { config[OnClick].action!!(); root() }
    private fun vis() = listOf(R.id.composeTagsMain, R.id.progressBar, R.id.tagProgressBar).map { view.findViewById<View>(it)!!.visibility }

    @Test
    fun tagListComposesNamesInEitherLayoutAndEmptyListShowsExtraViewImage() {
        for (layout in listOf(1, 0)) {
            show()
            view.showTagList(listOf("alpha", "beta", " ").map(::TagModel), TagsCatSettings(layout))
            assertEquals(listOf("alpha", "beta", " "), nodes().texts())
            // Named tags are described as Tags; the blank one is a separator, yet its text still
            // appears.
            assertEquals(listOf("Tags", "Tags", "separator"), descs())
            view.showTagList(emptyList(), TagsCatSettings(layout))
            assertEquals("219x120", image().sizeDp())
            assertEquals(true, Config.getExtraViewImage() in resIds)
        }
    }

    @Test
    fun pagingTagTapReachesListenerAndPullRefreshReloadsOnlineOrShowsNoInternetImage() {
        for (online in listOf(true, false)) {
            calls.clear()
            // One page with two tags, no keys, nothing before and one item after, so the list
            // counts three.
            showPaging(online, LoadResult.Page(listOf("alpha", "beta").map(::TagModel), null, null, 0, 1))
            TestApp.waitUntil("paging tags") { "beta" in nodes().texts() }
            assertEquals(shown, vis())
            val chip = nodes().first { it.config.getOrNull(ContentDescription) == listOf("Tags") && "beta" in it.all().texts() }
            val label = chip.all().first { "beta" in listOf(it).texts() }.boundsInRoot.center
            // Invoked at index 2, past the loaded tags; the assertion below shows it adds nothing
            // to calls.
            TagClickHandler(view, pagingItems, 2)()
            // The clickable node must cover the text's centre, so a tap on the label lands on the
            // chip.
            chip.all().first { OnClick in it.config }.also { assertTrue(it.boundsInRoot.contains(label)) }.click()
            assertEquals(listOf("tag beta"), calls)

            val target = root()
            val t = SystemClock.uptimeMillis()
            // A pull-down gesture: down at y 5 px, moves of 30 px every 16 ms up to y 575, then up
            // at that height, 320 ms in all.
            for (i in 0..20) {
                val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 20 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, 50f, 5f + minOf(i, 19) * 30f, 0))
            }
            root()
            // Online, the pull reaches onRefresh and the progress bar shows; offline, no refresh
            // is asked for and the no-internet image appears at 180x100 dp.
            if (online) {
                assertEquals(listOf("tag beta", "refresh"), calls)
                assertEquals(loading, vis())
            } else {
                assertEquals(listOf("tag beta"), calls)
                assertEquals("180x100", image().sizeDp())
                assertEquals(true, Config.noInternetImage in resIds)
            }
        }
    }

    @Test
    fun loadErrorShowsNoInternetOrServerDownImageUnlessListenerHidesIt() {
        val noNet = Config.noInternetImage
        val down = Config.serverDownImage
        // Offline gives the no-internet image, online gives the server-down image, and a listener
        // that hides errors gives no image at all.
        for ((online, hide, expected) in listOf(Triple(false, false, noNet), Triple(true, false, down), Triple(true, true, null))) {
            hideError = hide
            calls.clear()
            showPaging(online, LoadResult.Error(IOException("down")))
            TestApp.waitUntil("error handled") { "hide?" in calls }
            assertEquals(shown, vis())
            // Both images carry the same description, no internet; with no image the list is
            // empty.
            assertEquals(listOfNotNull(expected?.let { "no internet" }), descs())
            assertEquals(listOfNotNull(expected), listOf(noNet, down).filter { it in resIds })
        }
    }

    @Test
    fun retryImageTapReloadsEmptyImageTapDoesNothingAndProgressViewsSwitch() {
        show()
        view.showImage(Config.noInternetImage, true)
        assertEquals("180x100", image().sizeDp())
        // A retry image: tapping it reaches onRefresh and switches to the progress bar.
        image().click()
        assertEquals(listOf("refresh"), calls)
        assertEquals(loading, vis())

        view.showImage(Config.getExtraViewImage(), false)
        assertEquals(shown, vis())
        assertEquals("219x120", image().sizeDp())
        // The empty-list image, shown with false, ignores taps, so calls and visibility stay as
        // they were.
        image().click()
        assertEquals(listOf("refresh"), calls)
        assertEquals(shown, vis())

        AppSettings.progressViewVisibleOnTapClick = true
        // Even with the flag set, showContent(true) shows the progress bar.
        view.showContent(true)
        assertEquals(loading, vis())
        show()
        // On a fresh view with the flag set, showContent(false) shows only tagProgressBar, which
        // holds the placeholder.
        view.showContent(false)
        assertEquals(listOf(GONE, GONE, VISIBLE), vis())
        assertEquals(listOf("placeholder"), descs(R.id.tagProgressBar))
        view.hideViews("done")
        assertEquals(shown, vis())
    }
}
