// Stand-in for the framework's flow view CTFlowViewTopicTab: one topic tab of a flow feed (id, name, whether selected),
// parsed from the feed's "tabs" entries.
package ctrip.base.ui.flowview.data;

public class CTFlowViewTopicTab {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
