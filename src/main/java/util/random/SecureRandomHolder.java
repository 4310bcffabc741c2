/*
 * Lazily creates one shared SecureRandom. Locking on the class makes concurrent first calls build
 * only one instance.
 */
package util.random;

import java.security.SecureRandom;

/**
 * 安全随机数生成器的单例
 */
public final class SecureRandomHolder {

    public static volatile SecureRandom instance;

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static SecureRandom getInstance() {
        // The volatile field lets this unlocked fast path see a fully built instance.
        if (instance != null) {
            return instance;
        }
        synchronized (SecureRandomHolder.class) {
            if (instance == null) {
                instance = new SecureRandom();
            }
        }
        return instance;
    }
}
