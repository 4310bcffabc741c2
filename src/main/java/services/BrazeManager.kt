package services

/** The Braze messaging side that TrackingConsentUpdater is handed; it calls nothing on it. Written from its caller. */
interface BrazeManager
