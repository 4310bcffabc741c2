// Stand-in for an exception of the Xiaohongshu share SDK (not served): a request answered with an error code.
package com.xingin.xhssharesdk.l;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
