/*
 * Unchecked exception that passes its possibly null message straight to RuntimeException.
 */
package com.lorretor.video.feature

class NonLicensableAudioExportException(message: String?) : RuntimeException(message)
