/*
 * Unchecked error that exposes the given join-team failure text as its message.
 */
package com.lorretor.team.service

class JoinTeamException(override val message: String) : RuntimeException()
