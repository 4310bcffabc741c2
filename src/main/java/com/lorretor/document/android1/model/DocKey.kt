package com.lorretor.document.android1.model

/** The local key of a document: the id a new document gets on the device before the server knows it. */
class DocKey(val localId: String)
