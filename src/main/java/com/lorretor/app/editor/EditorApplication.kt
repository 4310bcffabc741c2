/*
 * The editor's application class, inheriting everything from EditorApplicationBase with no members
 * of its own.
 */
package com.lorretor.app.editor

import app.core.EditorApplicationBase

class EditorApplication : EditorApplicationBase()
