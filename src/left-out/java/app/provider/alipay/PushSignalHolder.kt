/*
 * Holds one f_2 instance parameterized by the memberless Signal object.
 */
package app.provider.alipay

import fu.f_2

public class PushSignalHolder {
    public object Signal

    public val signals: f_2<Signal> = f_2()
}
