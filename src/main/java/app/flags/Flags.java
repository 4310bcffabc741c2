/*
 * Two mutable flags: enabled starts true and pending starts false.
 */
package app.flags;

public final class Flags {
    public boolean pending;
    public boolean enabled = true;
}
