/*
 * Unchecked exception whose nullable message comes from its constructor property, not the
 * superclass constructor.
 */
package com.lorretor.invitation.service

class AcceptInvitationException(override val message: String?) : RuntimeException()
