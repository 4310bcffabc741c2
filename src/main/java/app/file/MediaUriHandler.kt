package app.file

/** Names a dropped file from its MIME type (FileDropListener labels dropped items with it). */
fun interface MediaUriHandler {
    fun getLabel(mimeType: String): String
}
