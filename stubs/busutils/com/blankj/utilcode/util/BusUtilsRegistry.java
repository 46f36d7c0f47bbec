// Stand-in for what utilcode's Gradle plugin generates (com.blankj.utilcode.util): the registration of the project's @BusUtils.Bus methods, without which BusUtils delivers to none.
package com.blankj.utilcode.util;

public final class BusUtilsRegistry {

    private static boolean registered;

    private BusUtilsRegistry() {}

    /** Registers once: BaseApp.onCreate calls it for every Application made (one per Robolectric test), and a second registration would make BusUtils deliver twice. */
    public static synchronized void registerAll() {
        if (registered) return;
        registered = true;
        BusUtils.registerBus4Test("tag_wx_pay_result", "cn.garberio.tangram.core.kit.pay.wxpay.WXPay", "handlePayResult",
                "cn.garberio.tangram.core.kit.pay.base.PayResult", "param", true, "POSTING", 0);
        BusUtils.registerBus4Test("tag_wx_share_result", "cn.garberio.tangram.core.kit.social.wx.WXSocial", "handleShareResult",
                "cn.garberio.tangram.core.kit.social.base.SocialResult", "param", false, "POSTING", 0);
        BusUtils.registerBus4Test("tag_web_back", "cn.garberio.screencast.ui.main.AppWebFragment", "handleBackEvent",
                "", "", false, "POSTING", 0);
    }
}
