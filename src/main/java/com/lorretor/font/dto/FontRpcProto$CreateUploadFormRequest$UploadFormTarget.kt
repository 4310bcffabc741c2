/*
 * A single-constant enum whose only value is INGEST.
 */
package com.lorretor.font.dto

enum class `FontRpcProto$CreateUploadFormRequest$UploadFormTarget` {
    INGEST;
}
