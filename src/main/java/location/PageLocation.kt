package location

/** The page a web screen shows, by [name] (written from WebXActivity). */
data class PageLocation(val name: String)
