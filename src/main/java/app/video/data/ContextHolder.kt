/*
 * Holds a single Android Context, exposed through the read-only context property.
 */
package app.video.data

import android.content.Context

class ContextHolder(val context: Context)
