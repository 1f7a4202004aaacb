package app.album

/** The share screen's album grid: the albums tab's adapter, which hands the tapped album to its callback. */
typealias DayTime = com.ixrenia.common.ui.album.AlbumListAdapter
