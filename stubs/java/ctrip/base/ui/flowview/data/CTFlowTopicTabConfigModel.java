// Stand-in for the framework's flow view CTFlowTopicTabConfigModel: how the topic tabs look (title colours).
package ctrip.base.ui.flowview.data;

public class CTFlowTopicTabConfigModel {

    public int normalTextColor = 0xff333333;
    public int selectedTextColor = 0xff0086f6;
}
