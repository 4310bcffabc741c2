/*
 * Unchecked exception that passes its optional message unchanged to RuntimeException.
 */
package com.lorretor.video.transform

class TransformSurfaceException(message: String?) :
    RuntimeException(message)
