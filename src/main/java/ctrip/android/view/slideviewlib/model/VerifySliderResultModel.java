/*
 * Parsed reply of the risk check: the token together with its risk information.
 */
package ctrip.android.view.slideviewlib.model;

/**
 * 风控校验结果
 */
public class VerifySliderResultModel {
    public String token;
    public VerifySliderResultRiskInfoModel risk_info;
}
