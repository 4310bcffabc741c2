package app.environment

import featureflags.FlagReader

/**
 * The running build's view of its flags: the application reads its start-up switches through it.
 * Written from EditorApplicationBase's calls (not in the tree).
 */
class Environment(private val flags: FlagReader) : FlagReader by flags
