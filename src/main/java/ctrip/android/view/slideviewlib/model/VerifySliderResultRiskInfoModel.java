package ctrip.android.view.slideviewlib.model;

/**
 * 风险信息：risk_level "0" 无风险，"1" 需按 process_type 验证（如 "Slider"）
 */
public class VerifySliderResultRiskInfoModel {
    public String risk_level;
    public String process_type;
}
