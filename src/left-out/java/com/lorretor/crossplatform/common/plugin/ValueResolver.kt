/*
 * Declares one call that resolves a format string to a SingleExport.
 */
package com.lorretor.crossplatform.common.plugin

import reactive.SingleExport

interface ValueResolver {

  fun resolve(format: String): SingleExport
}
