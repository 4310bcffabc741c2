package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's GTNotificationMessage (the SDK is not served): a message it hands the app's service. */
public class GTNotificationMessage {
}
