/*
 * Common abstract base for the app's plugins, extending Cordova's CordovaPlugin.
 */
package com.lorretor.crossplatform.core.plugin

import org.apache.cordova.CordovaPlugin

abstract class BaseCordovaPlugin : CordovaPlugin()
