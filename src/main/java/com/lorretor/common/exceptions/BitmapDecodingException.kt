package com.lorretor.common.exceptions

/** An image of the given MIME type could not be decoded into a bitmap. */
class BitmapDecodingException(val mimeType: String?) : Exception("Could not decode a bitmap of type $mimeType")
