/*
 * Holds a TrackingConsentClient as a read-only property and nothing else.
 */
package app.consent

class TrackingConsentService(val trackingConsentClient: TrackingConsentClient)
