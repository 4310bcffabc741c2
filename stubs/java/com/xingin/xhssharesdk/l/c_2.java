// Stand-in for an exception of the Xiaohongshu share SDK (not served): a request made without a URL.
package com.xingin.xhssharesdk.l;

public class c_2 extends Exception {
    public c_2() {
        super();
    }
}
