/*
 * Gives the app its own FileProvider subclass for sharing files.
 */
package com.lorretor.mivilia

import androidx.core.content.FileProvider

class MiviliaFileProvider : FileProvider()
