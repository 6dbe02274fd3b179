/*
 * Shows a set of tags inside an inflated layout that holds three children: a Compose host for the
 * tags, a plain ProgressBar and a second Compose host for a placeholder. A fixed list is drawn as
 * a horizontal row of chips by showTagList. Paging items are drawn as a vertical pull-to-refresh
 * list by showPagingTags and renderPagingTags. Both entry points call setCatSettings first, which
 * rewrites the shared brush and chip colour fields that the composables read. showContent and
 * hideViews switch the three children's visibility as paging load states change, showImage
 * replaces the tags with a single image for empty or failed loads, and taps and refreshes reach
 * customListener through the handler objects.
 */
package com.obvomex.baselibrary.tagsCat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.obvomex.web.R
import config.AppSettings
import config.Config
import config.Inter
import config.createBrush
import custom.AMSCustomListener
import custom.TagsCatSettings
import model.TagModel
import placeholder.PlaceholderViews

/**
 * The (Context, AttributeSet?) constructor is the one the framework calls when this view is
 * declared in an XML layout.
 */
class AMSTagComposeView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    /**
     * Read once when the view is built, so a later change to the setting has no effect on this
     * instance; showContent uses it to choose between the Compose placeholder and the plain
     * ProgressBar.
     */
    private val showComposeProgress: Boolean = AppSettings.progressViewVisibleOnTapClick

    var customListener: AMSCustomListener? = null

    /**
     * Used only by the layoutType 1 chips in showTagList; every other chip uses smallTextStyle.
     */
    private val largeTextStyle = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = Inter
    )
    internal val smallTextStyle = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = Inter
    )
    /**
     * The light grey default applies only until setCatSettings runs. It paints the background of
     * the tag area and, outside layoutType 1, the 1dp chip border as well.
     */
    private var tagColors: Brush = Brush.linearGradient(
        listOf(
            Color(235, 235, 235), Color(235, 235, 235)
        )
    )
    /**
     * Passed as the text brush of every chip through TextStyle.copy, so the text can be a gradient
     * and not just a flat colour.
     */
    internal var tagTextColors: Brush = Brush.linearGradient(
        listOf(
            Color(235, 235, 235), Color(235, 235, 235)
        )
    )
    /**
     * Always drawn at 70% alpha through copy(0.7f), so white becomes a translucent chip over the
     * tagColors background.
     */
    private var chipColor = Color.White
    /**
     * Chosen once at construction from the theme, so a later theme change does not update it; it
     * is only used as the background behind showImage.
     */
    internal val themeColor = if(Config.theme == AppSettings.Theme.DARK) Config.backgroundColorDark else Config.backgroundColor

    /**
     * Held as nullable even though the constructor's context is not null. The error branch of
     * renderPagingTags reads it with !! to get the connectivity service.
     */
    val viewContext: Context? = context

    /**
     * The three child references are filled in init from ids in the inflated layout. Every later
     * use goes through a safe call, except the !! in showTagList.
     */
    private var tagsComposeView: ComposeView? = null
    private var progressBar: ProgressBar? = null
    private var tagProgressComposeView: ComposeView? = null

    /**
     * Holds the last paging items given to showPagingTags.
     */
    private var pagingDataItems: LazyPagingItems<TagModel>? = null

    init {
        fitsSystemWindows = true

        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // attachToRoot is true, so the layout's children become children of this RelativeLayout,
        // which is why findViewById on this view finds them below.
        inflater.inflate(
            R.layout.ams_tags_compose_layout,
            this,
            true
        )

        tagsComposeView = findViewById(R.id.composeTagsMain)
        progressBar = findViewById(R.id.progressBar)
        tagProgressComposeView = findViewById(R.id.tagProgressBar)
    }

    /**
     * Must run before setContent. The composables read tagColors, tagTextColors and chipColor when
     * they draw, so values set after composition would not show until the next recomposition.
     */
    private fun setCatSettings(tagsCatSettings: TagsCatSettings){
        // Each getGradientColors call receives the dark default, the light default and the
        // per-settings value, and createBrush turns the result into a Brush.
        tagColors = createBrush(Config.getGradientColors(Config.backgroundColorDark, Config.backgroundColor, tagsCatSettings.tagBackgroundColor))
        tagTextColors = createBrush(Config.getGradientColors(Config.textColorDark, Config.textColor, tagsCatSettings.tagTextColor))
        chipColor = Config.getChipBackgroundColor(
            Config.uCatBackgroundColor, Config.uCatBackgroundColor, tagsCatSettings.chipBackgroundColor)
    }

    /**
     * An empty list never draws chips in either layout. It falls to showImage with isFrom false,
     * which shows the extra-view image at 219x120.
     */
    fun showTagList(amsPageListValue: List<TagModel>, value: TagsCatSettings) {

        setCatSettings(value)

        Log.d("Base Library", "Called inside tag list")
        // The layoutType 1 chips use 14sp text, weight W100, a 0.5dp grey border and no line
        // limit. Every other layoutType gets 12sp text at 80% alpha, weight W500, a single line
        // and a 1dp border painted with tagColors.
        if (value.layoutType == 1) {
            if (amsPageListValue.isNotEmpty()) {
                // setContent replaces whatever the ComposeView showed before, including an image
                // from an earlier showImage call.
                tagsComposeView?.setContent {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(tagColors)
                    ) {
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp)
                        ) {
                            // Each TagModel becomes one chip, in list order, and the row scrolls
                            // sideways once the chips are wider than the view.
                            items(amsPageListValue) { item: TagModel ->
                                Box(
                                    modifier = Modifier
                                        .padding(top = 8.dp, end = 8.dp, bottom = 16.dp)
                                        .semantics {
                                            // The tag name is trimmed before the test, so a name
                                            // of only spaces, such as " ", trims to an empty
                                            // string and is labelled "separator"; any other name
                                            // is labelled "Tags".
                                            contentDescription = if (item.tagName.trim().isNotEmpty()) {
                                                "Tags"
                                            } else
                                                "separator"
                                        },
                                ) {
                                    // A 100dp corner radius is larger than half the chip's height,
                                    // so every chip is drawn as a pill.
                                    Card(
                                        shape = RoundedCornerShape(100.dp),
                                        backgroundColor = chipColor.copy(0.7f),
                                        border = BorderStroke(0.5.dp, Color.Gray),
                                        modifier = Modifier.padding(4.dp)
                                    ) {
                                        Text(
                                            text = item.tagName, style = largeTextStyle.copy(brush = tagTextColors),
                                            fontWeight = FontWeight.W100,
                                            modifier = Modifier
                                                .padding(
                                                    start = 8.dp,
                                                    end = 8.dp,
                                                    top = 6.dp,
                                                    bottom = 6.dp
                                                )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                showImage(Config.getExtraViewImage(), false)
            }
        }else if (amsPageListValue.isNotEmpty()) {
            tagsComposeView!!.setContent {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(tagColors)
                ) {
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp)
                    ) {
                        items(amsPageListValue) { item: TagModel ->
                            Box(
                                modifier = Modifier
                                    .padding(top = 8.dp, end = 8.dp, bottom = 16.dp)
                                    .semantics {
                                        contentDescription = if (item.tagName.trim().isNotEmpty()) {
                                            "Tags"
                                        } else
                                            "separator"
                                    },
                            ) {
                                // Because the border shares the tagColors brush with the area
                                // background, the chip outline follows the same gradient.
                                Card(
                                    shape = RoundedCornerShape(100.dp),
                                    backgroundColor = chipColor.copy(0.7f),
                                    border = BorderStroke(1.dp, tagColors),
                                    modifier = Modifier.padding(4.dp)
                                ) {
                                    // maxLines = 1 keeps every chip one line tall, so chips with
                                    // long names only grow wider.
                                    Text(
                                        text = item.tagName, style = smallTextStyle.copy(brush = tagTextColors, alpha = 0.8f),
                                        fontWeight = FontWeight.W500,
                                        maxLines = 1,
                                        modifier = Modifier
                                            .padding(
                                                start = 12.dp,
                                                end = 12.dp,
                                                top = 8.dp,
                                                bottom = 7.dp
                                            )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            showImage(Config.getExtraViewImage(), false)
        }
    }

    /**
     * The list is drawn only when layoutType is 0. For any other value the Box holds just the
     * background and the refresh indicator.
     */
    @OptIn(ExperimentalMaterialApi::class)
    fun showPagingTags(amsPageListValue: LazyPagingItems<TagModel>, value: TagsCatSettings) {
        setCatSettings(value)
        // Stored on the view, while the composition below uses the parameter directly.
        pagingDataItems = amsPageListValue

        tagsComposeView?.setContent {
            // Remembered inside this composition. RefreshClickHandler sets it true and then false
            // within the same synchronous call.
            val refreshing = remember { mutableStateOf(false) }
            val pullRefreshState = rememberPullRefreshState(
                refreshing.value,
                RefreshClickHandler(this@AMSTagComposeView, refreshing)
            )
            // fillMaxHeight gives the pull gesture the whole height of the view, even when only a
            // few tags are loaded.
            val rendererMod = Modifier
                .background(tagColors)
                .fillMaxWidth()
                .fillMaxHeight()
                .pullRefresh(pullRefreshState)

            Box(rendererMod) {
                if (value.layoutType == 0){
                    renderPagingTags(amsPageListValue)
                }
                // Declared after the list, so the indicator is drawn on top of it at the top
                // centre.
                PullRefreshIndicator(refreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }

        }
    }

    /**
     * Builds the paged list of chips and, in the same LazyColumn builder, reacts to the paging
     * load state.
     */
    @Composable
    fun renderPagingTags(response: LazyPagingItems<TagModel>) {
        Log.d("Base Library", "Inside tags Tag Paging")
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(0.dp),
        ) {
            // The loop is index-based so that response[index] is read for each visible row. With
            // the paging library, reading an index is also what lets it load more pages as the
            // user scrolls. A null item is a placeholder that is not loaded yet, and nothing is
            // drawn for it.
            items(response.itemCount) { index ->
                val item = response[index]
                if (item != null)
                    Box(
                        modifier = Modifier
                            .padding(top = 6.dp, end = 6.dp, bottom = 16.dp, start = 6.dp)
                            .semantics {
                                contentDescription = if (item.tagName.trim().isNotEmpty()) {
                                    "Tags"
                                } else
                                    "separator"
                            },
                    ) {
                        ConstraintLayout {
                            // chip is the visible card and overlay is the invisible clickable row
                            // placed over it.
                            val (chip, overlay) = createRefs()
                            Card(
                                shape = RoundedCornerShape(100.dp),
                                backgroundColor = chipColor.copy(0.7f),
                                border = BorderStroke(1.dp, tagColors),
                                modifier = Modifier.padding(4.dp).constrainAs(chip) {}
                            ) {
                                Text(
                                    text = item.tagName, style = smallTextStyle.copy(brush = tagTextColors, alpha = 0.8f),
                                    fontWeight = FontWeight.W500,
                                    maxLines = 1,
                                    modifier = Modifier
                                        .padding(
                                            start = 12.dp,
                                            end = 12.dp,
                                            top = 8.dp,
                                            bottom = 7.dp
                                        )
                                        .semantics {
                                            // This label sits on the text inside the chip, while
                                            // the Box around it carries the "Tags" or "separator"
                                            // label.
                                            contentDescription = "catButton"
                                        }
                                )
                            }
                            // collect the items on Click event; the row covers the whole chip
                            val tagClickHandler = TagClickHandler(this@AMSTagComposeView, response, index)
                            // The row is linked to all four edges of the chip and uses
                            // fillToConstraints, so it takes the chip's size and catches taps
                            // anywhere on it. Each row gets its own TagClickHandler, which holds
                            // its index.
                            Row(
                                modifier = Modifier
                                    .constrainAs(overlay) {
                                        linkTo(chip.start, chip.top, chip.end, chip.bottom)
                                        width = Dimension.fillToConstraints
                                        height = Dimension.fillToConstraints
                                    }
                                    .clickable(onClick = tagClickHandler)
                                    .width(IntrinsicSize.Max)
                                    .padding(top = 6.dp, end = 6.dp, bottom = 16.dp, start = 6.dp)
                            ) {
                                // An empty Text gives the overlay row some content but draws
                                // nothing visible.
                                Text("")
                            }
                        }

                    }

            }
            // These checks run every time the LazyColumn content is rebuilt, and the order of the
            // branches matters. For example, refresh NotLoading with append Loading hits only the
            // second branch, which just logs, so hideViews is not called on that pass.
            response.apply {
                when {
                    loadState.refresh is LoadState.Loading -> {
                        // showContent hides tagsComposeView, the view that holds this list, and
                        // shows a progress view until a later state calls hideViews.
                        showContent(false)
                        Log.d("Base Library", "is loading Refresh")
                    }
                    loadState.append is LoadState.Loading -> {
                        Log.d("Base Library", "is loading Append")
                    }
                    // An error in either the first load or a later page takes this branch, which
                    // adds an image after any tags already loaded.
                    loadState.refresh is LoadState.Error || loadState.append is LoadState.Error -> {
                        Log.d("Base Library", "is loading Error - ${response.itemCount} - ${(loadState.refresh as? LoadState.Error)?.error?.message}")
                        // The image is shown when there is no listener, or when the listener's
                        // hideErrorView returns false.
                        if(customListener == null || !customListener!!.hideErrorView()) {
                            // The no-internet image is the default. It changes only if a Wi-Fi or
                            // cellular network is found below.
                            var imageRes = Config.noInternetImage

                            val connectivityManager =
                                viewContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                            // A Wi-Fi or cellular network is up, so the server is the likely cause
                            var isConnected = false
                            // With no active network, isConnected stays false and the no-internet
                            // image is kept.
                            val activeNetwork = connectivityManager.activeNetwork
                            if (activeNetwork != null) {
                                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                                // Only the Wi-Fi and cellular transports count. For example, a
                                // network that has only an Ethernet transport leaves isConnected
                                // false, so the no-internet image is shown.
                                if (networkCapabilities != null &&
                                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                                ) {
                                    isConnected = true
                                }
                            }
                            if (isConnected) {
                                imageRes = Config.serverDownImage
                            }

                            // Added as an extra list item after the tag rows, so the image appears
                            // below any tags that already loaded.
                            item {
                                Box(
                                    modifier = Modifier
                                        .fillParentMaxWidth(1.0F)
                                        .height(IntrinsicSize.Max)
                                ) {
                                    Image(
                                        painter = painterResource(imageRes),
                                        contentDescription = "no internet",
                                        modifier = Modifier
                                            .width(140.dp)
                                            .height(119.dp)
                                            .fillMaxSize()
                                            .align(Alignment.Center)
                                    )
                                }
                            }
                        }
                        // Runs even when the listener hides the error image, so the list view
                        // becomes visible again and the progress views are hidden.
                        hideViews("Show Image")
                    }
                    loadState.refresh is LoadState.NotLoading -> {
                        Log.d("Base Library", "Paging Tag Count")
                        // Once the refresh is done, the tags are shown whether or not any loaded.
                        if(response.itemCount > 0) {
                            hideViews("Paging tag")
                        } else{
                            hideViews("Show no post - paging")
                            // When no tags load, the list still gets one empty item as large as
                            // the viewport.
                            item {
                                Box(modifier = Modifier.fillParentMaxSize())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The message is only written to the log and does not change what is shown.
     */
    fun hideViews(message:String) {
        Log.d("Base Library", "Hide called + $message")
        progressBar?.visibility = GONE
        tagProgressComposeView?.visibility = GONE

        tagsComposeView?.visibility = VISIBLE
    }

    @OptIn(ExperimentalMaterialApi::class)
    fun showImage(imageRes: Int, isFrom: Boolean) {
        // isFrom false gives 219x120, the size used by showTagList. isFrom true gives 180x100, the
        // size used by RefreshClickHandler when the device is offline.
        var imageWidth = 219.dp
        var imageHeight = 120.dp
        if(isFrom) {
            imageWidth = 180.dp
            imageHeight = 100.dp
        }
        Log.d("Base Library", "Show Image")
        // hideViews runs first so the ComposeView is visible, and the progress views are hidden,
        // before its content is replaced with the image.
        hideViews("Show Image")
        tagsComposeView?.setContent {
            // refresh sets this to true and back to false within one synchronous call, before it
            // returns.
            var refreshing by remember { mutableStateOf(false) }
            fun refresh() {
                Log.d("Base Library", "refresh")
                refreshing = true
                // showContent(false) hides this image and shows a progress view before the
                // listener is asked to reload.
                showContent(false)
                customListener?.onRefresh()
                refreshing = false
            }
            val pullRefreshState = rememberPullRefreshState(refreshing, ::refresh)
            // verticalScroll makes the content scrollable, and pullRefresh picks up the pull
            // gesture through nested scrolling.
            val rendererMod = Modifier
                .background(themeColor)
                .fillMaxWidth()
                .fillMaxHeight()
                .pullRefresh(pullRefreshState)
                .verticalScroll(rememberScrollState())

            // Passing indication = null with this interaction source means a tap on the image
            // shows no ripple.
            val mutableInteractionSource = remember { MutableInteractionSource() }
            Box(rendererMod) {
                // Tapping the image calls ConditionalTimeOutHandler with this view and the isFrom
                // flag.
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = "",
                    modifier = Modifier
                        .size(width = imageWidth, height = imageHeight)
                        .align(Alignment.Center)
                        .clickable(
                            interactionSource = mutableInteractionSource,
                            indication = null,
                            onClick = ConditionalTimeOutHandler(this@AMSTagComposeView, isFrom)
                        )
                )
                PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }

    /**
     * Hides the tag view in both branches. showProgress is passed on only to the Compose
     * placeholder, so the plain ProgressBar branch ignores it.
     */
    fun showContent(showProgress: Boolean) {
        Log.d("Base Library", "Show called")
        tagsComposeView?.visibility = GONE
        if (showComposeProgress){
            progressBar?.visibility = GONE
            tagProgressComposeView?.visibility = VISIBLE
            // The placeholder content is set again on every call, so each call uses the latest
            // showProgress value.
            tagProgressComposeView?.setContent {
                renderProgress(showProgress = showProgress)
            }
        }else{
            progressBar?.visibility = VISIBLE
            tagProgressComposeView?.visibility = GONE
        }
    }


    @Composable
    fun renderProgress(showProgress: Boolean) {
        PlaceholderViews.PreviewPlaceHolderPlaceholderItemContentCat(showProgress)
    }

    /**
     * Does the same as assigning the public customListener property directly.
     */
    fun setListener(amsCustomListener: AMSCustomListener) {
        customListener = amsCustomListener
    }
}
