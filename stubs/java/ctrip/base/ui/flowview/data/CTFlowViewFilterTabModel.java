// Stand-in for the framework's flow view CTFlowViewFilterTabModel: a filter tab above a flow feed: id, type ("tag",
// "traffic", "normal", "collapse"), title and its tags. JSON: {"id", "type", "title", "value": {"items": [tags]}}.
package ctrip.base.ui.flowview.data;

import java.util.ArrayList;
import java.util.List;

public class CTFlowViewFilterTabModel {

    public static class FilterValue {
        private List<CTFlowViewTagModel> items = new ArrayList<>();

        public List<CTFlowViewTagModel> getItems() {
            return items;
        }

        public void setItems(List<CTFlowViewTagModel> items) {
            this.items = items == null ? new ArrayList<CTFlowViewTagModel>() : items;
        }
    }

    private String id;
    private String type;
    private String title;
    private FilterValue value = new FilterValue();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FilterValue getValue() {
        return value;
    }

    public void setValue(FilterValue value) {
        this.value = value == null ? new FilterValue() : value;
    }

    /** Whether any tag (or sub-tag) of the tab is selected. */
    public boolean hasSelection() {
        for (CTFlowViewTagModel item : value.getItems()) {
            if (item.getSelected()) {
                return true;
            }
            if (item.getSubTag() != null) {
                for (CTFlowViewTagModel sub : item.getSubTag()) {
                    if (sub.getSelected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
