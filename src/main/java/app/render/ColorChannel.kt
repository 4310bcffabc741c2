package app.render

/** A colour channel of a mask texture that a mask is sampled from. */
enum class ColorChannel { R, G, B, A }
