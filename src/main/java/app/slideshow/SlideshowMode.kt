package app.slideshow

/** What the viewer does: show one file, or play the slideshow. */
enum class SlideshowMode { Single, Slideshow }
