/*
 * Adapts a LoginService Provider into a Kotlin function that lazy() accepts; every invoke calls
 * get().
 */
package com.lorretor.crossplatform.feature

import com.lorretor.profile.service.LoginService

import javax.inject.Provider

class LoginServiceSupplier(private val loginServiceProvider: Provider<LoginService>) : () -> LoginService {
    override operator fun invoke(): LoginService {
        return loginServiceProvider.get()
    }
}
