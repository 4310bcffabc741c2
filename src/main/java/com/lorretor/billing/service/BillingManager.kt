/*
 * Wraps a BillingClient so callers can run actions whether or not the billing connection is up,
 * and forwards purchase updates to purchaseResponses as Success or Error values.
 * executeServiceRequest runs an action at once when connected, queues it while a connection is in
 * progress, and otherwise queues it and starts connecting. The connecting and connected flags, set
 * in the connection listener, choose among those paths. A successful setup runs the queued actions
 * in order, while a disconnect clears both flags so the next request reconnects.
 */
package com.lorretor.billing.service

import android.content.Context
import logging.Logger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import io.reactivex.subjects.PublishSubject
import java.util.ArrayDeque

/**
 * Wrapper for the [BillingClient].
 * Maintains the connection to the billing service.
 */
class BillingManager(
    context: Context
) {

    /**
     * True from startConnection until the setup or disconnect callback, so a second request queues
     * instead of starting another connection.
     */
    private var connecting = false
    private var connected = false
    /**
     * Actions waiting for setup, run first-in first-out by flushTheQueue.
     */
    private val pendingRequests: ArrayDeque<() -> Unit> = ArrayDeque()
    /**
     * As a PublishSubject, it gives subscribers only the responses emitted after they subscribe.
     */
    val purchaseResponses: PublishSubject<PurchasesResponse> = PublishSubject.create()

    init {
        LOG.debug("BillingManager() called with: context = $context")
    }

    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener { resultCode, purchases ->
            LOG.debug("onPurchasesUpdated() called with: resultCode = $resultCode, purchases = $purchases")
            if (resultCode.responseCode == BillingResponseCode.OK) {
                // A null purchase list with an OK code is sent as an empty list.
                purchaseResponses.onNext(PurchasesResponse.Success(purchases.orEmpty()))
            } else {
                purchaseResponses.onNext(PurchasesResponse.Error(resultCode.responseCode))
            }
        }
        .build()

    /**
     * Execute a request to the client or temporarily add it to the queue if it's not ready yet.
     */
    fun executeServiceRequest(action: () -> Unit, onServiceRequestCompleted: (BillingResult?) -> Unit) {
        LOG.debug("executeServiceRequest() called with: action = $action")
        when {
            connected -> action()
            // Here onServiceRequestCompleted is not called for this request; only the request that
            // started the connection gets the setup result.
            connecting -> {
                LOG.debug("Client still connecting. Putting taks on queue.")
                pendingRequests.offer(action)
            }
            else -> {
                LOG.debug("Client not connected. Try to reconnect.")
                pendingRequests.offer(action)
                startServiceConnection(onServiceRequestCompleted)
            }
        }
    }

    /***
     * IMPL function to connect to the Play Service
     */
    private fun startServiceConnection(onServiceRequestCompleted: (BillingResult?) -> Unit) {
        LOG.debug("startServiceConnection() called")
        connecting = true
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(resultCode: BillingResult) {
                LOG.debug("onBillingSetupFinished() called with: resultCode = $resultCode")
                connecting = false
                /**
                 * The billing client is ready. You can query purchases here.
                 */
                if (resultCode.responseCode == BillingResponseCode.OK) {
                    connected = true
                    // The callback receives null for success and the failing BillingResult
                    // otherwise.
                    onServiceRequestCompleted(null)
                    // Queued actions run after connected is set, so one that calls
                    // executeServiceRequest runs directly rather than being queued again.
                    flushTheQueue()
                } else {
                    connected = false
                    onServiceRequestCompleted(resultCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                LOG.debug("onBillingServiceDisconnected() called")
                /**
                 * Try to restart the connection on the next request to
                 * Google Play by calling the startConnection() method.
                 */
                connecting = false
                connected = false
            }

        })
    }

    private fun flushTheQueue() {
        while (!pendingRequests.isEmpty()) {
            // poll removes each action before invoking it, so the loop ends once the queue is
            // drained.
            pendingRequests.poll().invoke()
        }
    }

    fun destroy() {
        LOG.debug("destroy() called.")
        // endConnection is called only when the client reports ready; otherwise destroy does
        // nothing.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    sealed class PurchasesResponse {
        data class Success(val purchases: List<Purchase>) : PurchasesResponse()
        data class Error(val resultCode: Int) : PurchasesResponse()
    }

    /**
     * For example, action "query purchases" with result code 6 gives the message "Failed to query
     * purchases. Result code: 6".
     */
    class BillingManagerException(action: String, val resultCode: Int) :
            RuntimeException("Failed to $action. Result code: $resultCode")

    companion object {
        private val LOG = Logger(BillingManager::class.java.simpleName)
    }
}
