package app.util

/** The transformer's surface handler: the transformer holds it and calls nothing on it. */
class TransformSurfaceHandler
