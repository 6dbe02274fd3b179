/*
 * Puts an AMSTagComposeView in a bare ComponentActivity and drives it through three states,
 * printing what it shows instead of asserting. Each read idles the main looper, then walks the
 * Compose semantics tree under the view's composeTagsMain child. Each tap calls the click action
 * of the first clickable node found. The listener prints every callback, so the taps show up in
 * the output. Paging tags reach the view through a separate ComposeView, whose LaunchedEffect
 * hands the collected items over.
 */
package com.obvomex.web

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.*
import androidx.compose.ui.semantics.*
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.obvomex.baselibrary.tagsCat.AMSTagComposeView
import config.Config
import custom.*
import kotlinx.coroutines.flow.flowOf
import model.TagModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The tag list control in an activity: a tag row, a tap on a paging list's tag, a tap on the retry image. */
@RunWith(RobolectricTestRunner::class)
class TagListExample {
    /**
     * Flattens the tree depth-first with the node before its children, so tap picks the outermost
     * clickable node.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
    /**
     * Calls the OnClick lambda directly, with no touch events; first throws NoSuchElementException
     * if no node is clickable.
     */
    private fun List<SemanticsNode>.tap() = first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    private fun screen(view: AMSTagComposeView): List<SemanticsNode> {
        // Idling 50 ms lets pending recomposition run before the tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val root = view.findViewById<ViewGroup>(R.id.composeTagsMain)!!.getChildAt(0) as ViewRootForTest
        // Measuring and laying out first makes the semantics tree reflect the current content.
        root.measureAndLayoutForTest()
        return root.semanticsOwner.unmergedRootSemanticsNode.all()
    }

    @Test
    fun tagList() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val view = AMSTagComposeView(activity, null)
        activity.setContentView(view)
        view.setListener(object : AMSCustomListener {
            override fun onTagClick(tag: TagModel) = println("listener: onTagClick(${tag.tagName})")
            override fun onRefresh() = println("listener: onRefresh()")
            override fun hideErrorView() = false.also { println("listener: hideErrorView()") }
        })

        view.showTagList(listOf("News", "Sport", "Tech").map(::TagModel), TagsCatSettings(layoutType = 1))
        println("tag row: " + screen(view).mapNotNull { it.text() })

        val pages = flowOf(PagingData.from(listOf("Travel", "Food").map(::TagModel)))
        // The 1x1 ComposeView exists only to give collectAsLazyPagingItems a composition to run
        // in.
        activity.addContentView(ComposeView(activity).apply {
            setContent {
                val items = pages.collectAsLazyPagingItems()
                LaunchedEffect(Unit) { view.showPagingTags(items, TagsCatSettings(layoutType = 0)) }
            }
        }, ViewGroup.LayoutParams(1, 1))
        // Paging items arrive asynchronously, so the test polls until "Food" is shown.
        TestApp.waitUntil("paging tags") { screen(view).any { it.text() == "Food" } }
        println("paging list: " + screen(view).mapNotNull { it.text()?.ifEmpty { null } } + "; tap on Food")
        // Picks the node whose content description contains "Tags" and which holds "Food"
        // somewhere below it, then taps its first clickable node.
        screen(view).first { "Tags" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && it.all().any { n -> n.text() == "Food" } }.all().tap()

        view.showImage(Config.noInternetImage, isFrom = true)
        println("tap on the retry image")
        screen(view).tap()
        // Idling after destroy lets teardown work posted to the main looper run.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
