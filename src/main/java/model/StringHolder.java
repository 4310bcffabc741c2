/*
 * Mutable holder for one String, which stays null until assigned.
 */
package model;

public final class StringHolder {
    public String value;

    public StringHolder() {
    }
}
