// Stand-in for the app's wrapper of the Mivilia share SDK (not served): initialize() only records that the idle-time
// start ran it.
package mivilia

class MiviliaWrapper {
    var initialized = false
        private set

    fun initialize() {
        initialized = true
    }
}
