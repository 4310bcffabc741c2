/*
 * A contract with one operation, logout, which takes no arguments and returns nothing.
 */
package session2

interface LogoutHandler {
  fun logout()
}
