/*
 * Exception raised for Admiral provisioning failures, carrying errorMessage as its message.
 */
package com.lorretor.admiral.ble.session

class AdmiralProvisioningError(val errorMessage: String) : Exception(errorMessage)
