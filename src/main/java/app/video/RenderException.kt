package app.video

// Wraps GL errors and surface frame timeouts raised while rendering
class RenderException(cause: Throwable) : Throwable(cause)
