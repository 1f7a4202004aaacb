package timeline

/** The timeline's row kinds, each with its own RecyclerView view type. */
enum class TimelineRowType(val viewType: Int) {
    /** A day's title. */
    LABEL(0),

    /** A file's cell. */
    MEDIA(1),

    /** Room at the end of the list, under the add button. */
    SPACER(2),
}
