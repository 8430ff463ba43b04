// Stand-in for the GDT ad SDK: the size asked of an express ad, in dp or the two special values.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /** The stand-in shows no ad, so the size is not kept. */
    public ADSize(int width, int height) {
    }
}
