/*
 * Two public static settings that any class can read or reassign: a flag that starts false, and a
 * fixed encoded string value.
 */
package app.crypto;

public final class CryptoConfig {

    public static boolean enabled = false;

    public static String encodedValue = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";
}
