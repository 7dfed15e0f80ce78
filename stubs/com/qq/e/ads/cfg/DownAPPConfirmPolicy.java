// Stand-in for the GDT (Tencent) ad SDK: no network, no real ad.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
