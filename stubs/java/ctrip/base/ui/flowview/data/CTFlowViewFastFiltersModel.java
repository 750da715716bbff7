// Stand-in for the framework's flow view CTFlowViewFastFiltersModel: the fast filter tags shown in a row above a flow
// feed. JSON: {"items": [tags]}.
package ctrip.base.ui.flowview.data;

import java.util.List;

public class CTFlowViewFastFiltersModel {

    private List<CTFlowViewTagModel> items;

    public List<CTFlowViewTagModel> getItems() {
        return items;
    }

    public void setItems(List<CTFlowViewTagModel> items) {
        this.items = items;
    }
}
