/*
 * Receives the verdict of AdConfig.getConfig: true means ads should be shown.
 */
package com.renvonix.sdk.lc;

public interface AdConfigInterface {
    void isAdConfig(boolean isAdConfig);
}
