package app.render

/** A colour channel of a mask texture that a mask is sampled from. */
enum class Channel2 { R, G, B, A }
