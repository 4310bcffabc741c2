package monitor;

import app.deferred3.ToStringHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a monitor's on/off flag, which starts off, and its timeout, with value equality over both
 * fields.
 */
public final class Config {
    public boolean enable = false;
    public long timeout;

    public Config(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Config) {
            Config other = (Config) o;
            return enable == other.enable && timeout == other.timeout;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The flag contributes 31 or 0, and the timeout is folded to 32 bits by XOR of its halves;
        // for example, enabled with timeout 5 gives 31 + 5 = 36.
        int result = (enable ? 1 : 0) * 31;
        return result + (int) (timeout ^ (timeout >>> 32));
    }

    @Override
    @NotNull
    public final String toString() {
        return ToStringHelper.finish(
                new StringBuilder("Config(enable=").append(enable).append(", timeout="), timeout, ")");
    }
}
