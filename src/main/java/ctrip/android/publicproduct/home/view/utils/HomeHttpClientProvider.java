package ctrip.android.publicproduct.home.view.utils;

import ctrip.android.http.CtripHTTPClientV2;

/**
 * 首页同步请求使用的HTTP客户端
 */
public class HomeHttpClientProvider {

    public static CtripHTTPClientV2 getHttpClient() {
        return CtripHTTPClientV2.getInstance();
    }
}
