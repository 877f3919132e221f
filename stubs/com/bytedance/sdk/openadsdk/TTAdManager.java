// Stand-in for the CSJ ad SDK, which no reachable registry serves. The stand-in ad server has no
// ad to give: every splash load reports onSplashLoadFail on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return (adSlot, listener, timeout) -> new Handler(Looper.getMainLooper())
                .post(() -> listener.onSplashLoadFail(new CSJAdError(20001, "no ad")));
    }
}
