// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.comm.pi;

public interface AdData {
    /** 1 = image, 2 = video. */
    int getAdPatternType();
}
