package app.album

/** The share screen's album list: the open vault's albums, as the albums tab has them. */
typealias RecordsViewModel = files.FoldersViewModel
