/*
 * Handles Firebase Cloud Messaging callbacks. Every incoming message goes to Braze's push handler,
 * and each new token goes to Braze and then to AppsFlyer; Dagger sets both clients in onCreate.
 */
package com.lorretor.app.editor

import app.common.braze.BrazeClient
import logging.Logger
import app.common.marketing.attribution.appsflyer.GAppsFlyer
import com.braze.push.BrazeFirebaseMessagingService as AppboyFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject

class AppFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private val logger = Logger(AppFirebaseMessagingService::class.java.simpleName)
    }

    @Inject
    lateinit var braze: BrazeClient
    @Inject
    lateinit var appsFlyer: GAppsFlyer

    override fun onCreate() {
        // Injection runs before any callback reads the lateinit fields; reading them before that
        // would throw.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Every message is handed to Braze, whoever sent it.
        AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
    }

    private fun register(fcmToken: String) {
        braze.registerAppboyPushMessages(applicationContext, fcmToken)
    }

    override fun onNewToken(token: String) {
        // A failed Braze registration is only logged; AppsFlyer still gets the token
        try {
            logger.debug("onTokenRefresh() called using token = %s.", token)
            register(token)
        } catch (e: Exception) {
            logger.error(e, "Exception while automatically registering Firebase token with Appboy.")
        }

        // This call sits outside the try, so an exception from AppsFlyer propagates out of
        // onNewToken.
        appsFlyer.updateServerUninstallToken(token)
    }
}
