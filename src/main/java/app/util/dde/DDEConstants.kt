/*
 * Holds one mutable process-wide flag, ddeEnabled, reached through a named companion object.
 */
package app.util.dde

class DDEConstants {

    class DDEGlobalConstants {
        companion object DdeConstants {
            var ddeEnabled = false
        }
    }
}
