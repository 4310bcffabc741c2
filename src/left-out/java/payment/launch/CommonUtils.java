/*
 * Static helpers with four jobs. getNetworkType fetches the current NetworkInfo through
 * NetworkUtils and reduces it to a small integer code, falling back to 16. toLinear and toSrgb are
 * the sRGB transfer curve pair, which blendColors uses to mix ARGB colors in linear light.
 * hexToBytes and bytesToHex convert between hex text and byte arrays, and requireNoNullElements
 * and toArray support copying collections into arrays.
 */
package payment.launch;

import android.content.Context;
import android.net.NetworkInfo;

import anim.CurveInterpolator;
import text.StringFormatter;
import androidx.datastore.preferences.protobuf.w_2;
import net.NetworkCheck;
import net.NetworkInfoTask;
import net.NetworkUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class CommonUtils {

    public static CommonUtils instance;

    public static int getNetworkType(Context ctx) {
        // Returned unchanged when the info is null, its type is neither 0 nor 1, no value's code
        // matches the subtype, or anything throws.
        int result = 16;
        
        try {
            ConcurrentHashMap cache = NetworkUtils.cache;
            Context appContext = ctx == null ? null : ctx.getApplicationContext();
            TimeUnit unit = TimeUnit.SECONDS;
            NetworkInfo netInfo = NetworkUtils.fetch(2, 10L, unit, new NetworkCheck(), new NetworkInfoTask(appContext), false, 10L, unit, null, false);
            if (netInfo != null && netInfo.getType() == 0) {
                int subtype = netInfo.getSubtype();
                int[] values = w_2.b(16);
                int length = values.length;

                // Maps each type to its telephony subtype code
                for (int idx = 0; idx < length; ++idx) {
                    int value = values[idx];
                    int index2 = 0;
                    // The first value whose mapped code equals the subtype is returned, so a
                    // subtype of 13 returns 10; value 16 maps to -1.
                    switch (value) {
                        case 1:
                            index2 = 0;
                            break;
                        case 2:
                            index2 = 1;
                            break;
                        case 3:
                            index2 = 2;
                            break;
                        case 4:
                            index2 = 4;
                            break;
                        case 5:
                            index2 = 5;
                            break;
                        case 6:
                            index2 = 6;
                            break;
                        case 7:
                            index2 = 12;
                            break;
                        case 8:
                            index2 = 8;
                            break;
                        case 9:
                            index2 = 3;
                            break;
                        case 10:
                            index2 = 13;
                            break;
                        case 11:
                            index2 = 11;
                            break;
                        case 12:
                            index2 = 9;
                            break;
                        case 13:
                            index2 = 10;
                            break;
                        case 14:
                            index2 = 15;
                            break;
                        case 15:
                            index2 = 20;
                            break;
                        case 16:
                            index2 = -1;
                            break;
                        default:
                            // throw null raises a NullPointerException, which the catch below
                            // swallows, so an unexpected value makes the method return 16.
                            throw null;
                    }

                    if (index2 == subtype) {
                        return value;
                    }
                }
            } else if (netInfo != null && netInfo.getType() == 1) {
                // For type 1 the subtype is ignored and the result is always 1.
                result = 1;
            }
        } catch (Exception e) {

        }
        
        return result;
    }
    
    public static float toLinear(float value) {
        // Decodes an sRGB channel in 0..1 to linear light: a straight line up to 0.04045, a 2.4
        // power curve above it; 0.5 becomes about 0.214.
        return (float) ((value <= 0.04045f) ? (value / 12.92f) : Math.pow((value + 0.055f) / 1.055f, 2.4f));
    }
    
    public static float toSrgb(float value) {
        // Inverse of toLinear, where 0.41666666 is 1/2.4; about 0.214 maps back to 0.5.
        return (float) ((value <= 0.0031308f) ? (value * 12.92f) : (1.055f * Math.pow(value, 0.41666666f) - 0.055f));
    }

    /**
     * Each pair of characters becomes one byte, high digit first, and Character.digit accepts
     * either case, so "0aFF" gives {10, -1}; an empty string gives an empty array and null throws
     * at the length check.
     */
    public static byte[] hexToBytes(String hex) {
        // Validate even length
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        
        for (int i = 0; i < len; i++) {
            int highNibble = Character.digit(hex.charAt(i * 2), 16);
            int lowNibble = Character.digit(hex.charAt(i * 2 + 1), 16);
            
            // Validate both digits are valid hex
            if (highNibble == -1 || lowNibble == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            
            // Values above 127 wrap in the cast, so "ff" (255) is stored as -1.
            result[i] = (byte) (highNibble * 16 + lowNibble);
        }
        
        return result;
    }

    public static String bytesToHex(byte[] bytes) {
        final String hexChars = "0123456789abcdef";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        
        for (byte b : bytes) {
            // Masking undoes sign extension: byte -1 becomes 255, which emits "f" then "f".
            int unsigned = b & 0xFF;
            sb.append(hexChars.charAt(unsigned / 16));
            sb.append(hexChars.charAt(unsigned % 16));
        }
        
        return sb.toString();
    }

    // Blends the color channels in linear space, then converts back to sRGB
    public static int blendColors(float ratio, int color1, int color2) {
        // Equal colors, or a ratio at or below 0 or at or above 1, return an endpoint color
        // without any conversion.
        if (color1 == color2) {
            return color1;
        }
        
        if (ratio <= 0.0f) {
            return color1;
        }
        
        if (ratio >= 1.0f) {
            return color2;
        }
        
        // Alpha is only scaled to 0..1 and never passes through toLinear; just the color channels
        // are linearized.
        float alpha1 = ((color1 >> 24) & 0xFF) / 255.0f;
        float red1 = toLinear(((color1 >> 16) & 0xFF) / 255.0f);
        float green1 = toLinear(((color1 >> 8) & 0xFF) / 255.0f);
        float blue1 = toLinear((color1 & 0xFF) / 255.0f);
        
        float red2 = toLinear(((color2 >> 16) & 0xFF) / 255.0f);
        float green2 = toLinear(((color2 >> 8) & 0xFF) / 255.0f);
        float blue2 = toLinear((color2 & 0xFF) / 255.0f);
        
        float finalAlpha = CurveInterpolator.interpolate(((color2 >> 24) & 0xFF) / 255.0f, alpha1, ratio, alpha1);
        float finalRed = CurveInterpolator.interpolate(red2, red1, ratio, red1);
        float finalGreen = CurveInterpolator.interpolate(green2, green1, ratio, green1);
        float finalBlue = CurveInterpolator.interpolate(blue2, blue1, ratio, blue1);
        
        // Only the color channels go back through toSrgb before scaling to 0..255; alpha is scaled
        // when packed.
        finalRed = toSrgb(finalRed) * 255.0f;
        finalGreen = toSrgb(finalGreen) * 255.0f;
        finalBlue = toSrgb(finalBlue) * 255.0f;
        
        // Channels are rounded and packed as ARGB, so any result with alpha of 128 or more is a
        // negative int.
        return Math.round(finalAlpha * 255.0f) << 24 | 
               Math.round(finalRed) << 16 | 
               Math.round(finalGreen) << 8 | 
               Math.round(finalBlue);
    }

    /**
     * Checks only the first count slots, and a count larger than a.length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void requireNoNullElements(int count, Object[] a) {
        for (int i = 0; i < count; i++) {
            if (a[i] == null) {
                throw new NullPointerException(StringFormatter.concat(i, "at index "));
            }
        }
    }

    /**
     * Fills the caller's array when it is large enough, otherwise a new one sized to the
     * collection; Arrays.copyOf keeps the runtime component type.
     */
    public static Object[] toArray(Collection<?> collection, Object[] array) {
        int size = collection.size();
        if (array.length < size) {
            if (array.length != 0) {
                // Truncating to length 0 first makes the larger copy start as all nulls instead of
                // carrying the caller's old elements.
                array = Arrays.copyOf(array, 0);
            }
            array = Arrays.copyOf(array, size);
        }
        
        int index = 0;
        Iterator<?> iterator = collection.iterator();
        while (iterator.hasNext()) {
            // The collection must not gain elements between size() and this loop, or the write
            // runs past the array's end.
            array[index++] = iterator.next();
        }
        
        if (array.length > size) {
            // In a larger caller array, a null right after the last element marks where the
            // contents end; later slots are left as they were.
            array[size] = null;
        }
        
        return array;
    }
}
