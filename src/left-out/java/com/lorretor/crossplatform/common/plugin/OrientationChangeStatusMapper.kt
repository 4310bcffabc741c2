/*
 * Ignores its Boolean input and builds a stream of orientation-change statuses for one poll
 * request, starting from the orientation controller's status subject.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.OrientationProto.PollDeviceOrientationChangeStatusRequest

class OrientationChangeStatusMapper(
    val service: OrientationServiceImpl,
    val request: PollDeviceOrientationChangeStatusRequest
) : Function1<Boolean, Any> {

    override fun invoke(it: Boolean): Any {
        val statusSubject = service.orientationController.statusSubject
        // Two distinct-until-changed stages over the orientation status stream.
        val distinctStatus = ut.g_2(ut.g_2(ut.z_2(statusSubject)))
        // Binds the poll request, with selector 0, into the check applied to each distinct status.
        val changeCheck = OrientationChangeCheck(request, 0)
        return ut.n_2(ut.p_2(distinctStatus, OrientationChangeFunction(changeCheck)))
    }
}
