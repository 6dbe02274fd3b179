/*
 * Compose placeholder for a chip list while its data loads: a padded column with two rows of
 * pill-shaped grey boxes, optionally followed by a centred spinner. The whole column carries the
 * content description placeholder, so it can be found through semantics.
 */
package placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Loading placeholders shown while a control waits for its data. */
object PlaceholderViews {

    private val chipColor = Color(0xFFE0E0E0)
    private val chipWidths = listOf(64, 88, 56, 76)

    /** Two rows of grey chip shapes; with [showProgress] also a small spinner below them. */
    @Composable
    fun PreviewPlaceHolderPlaceholderItemContentCat(showProgress: Boolean) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .semantics { contentDescription = "placeholder" }
        ) {
            // The second row shifts the width list by one: row 0 gives 64, 88, 56, 76 dp and row 1
            // gives 88, 56, 76, 64, so the rows do not line up.
            repeat(2) { row ->
                Row(modifier = Modifier.padding(bottom = 12.dp)) {
                    for (i in chipWidths.indices) {
                        // A 100dp corner radius is more than half the 28dp height, so each box
                        // draws as a full pill.
                        Box(
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(width = chipWidths[(i + row) % chipWidths.size].dp, height = 28.dp)
                                .background(chipColor, RoundedCornerShape(100.dp))
                        )
                    }
                }
            }
            if (showProgress) {
                // Centred across the column's width, under the chip rows.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterHorizontally),
                    strokeWidth = 2.dp
                )
            }
        }
    }
}
