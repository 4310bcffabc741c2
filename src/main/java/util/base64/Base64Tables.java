/*
 * Builds, once at class load, a 128-entry table that maps ASCII codes to digit values, usable for
 * digits in bases up to 36.
 */
package util.base64;

import java.util.Arrays;

public final class Base64Tables {

    // Maps ASCII '0'-'9', 'A'-'Z' and 'a'-'z' to the values 0-35; every other entry is -1.
    public static final byte[] DIGIT_VALUES;

    static {
        // Callers must check that a char is below 128 before indexing, and treat -1 as "not a
        // digit".
        byte[] table = new byte[128];
        Arrays.fill(table, (byte) -1);
        int letter = 0;
        for (int digit = 0; digit < 10; digit++) {
            // 48 is the ASCII code of '0', so '7' (code 55) maps to 7.
            table[digit + 48] = (byte) digit;
        }
        while (letter < 26) {
            // Upper and lower case share a value: 'C' (67) and 'c' (99) both map to 12, so lookups
            // ignore case.
            byte value = (byte) (letter + 10);
            table[letter + 65] = value;
            table[letter + 97] = value;
            letter++;
        }
        DIGIT_VALUES = table;
    }
}
