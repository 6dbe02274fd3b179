package layout

/** Whether layouts are mirrored right-to-left. */
object LayoutConfig {
    var isRtl = false
}
