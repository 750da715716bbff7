// Stand-in for the framework's flow view CTFlowViewTagModel: a filter tag (an item of a filter tab or a fast filter):
// id, title, whether selected (and the selection being edited, temp*), a chosen duration and its sub-tags.
// JSON: {"id", "title", "selected", "selectedDuration", "subTag": [tags]}.
package ctrip.base.ui.flowview.data;

import java.util.List;

public class CTFlowViewTagModel {

    private String id;
    private String title;
    private boolean selected;
    private boolean tempSelected;
    private String selectedDuration;
    private String tempSelectedDuration;
    private List<CTFlowViewTagModel> subTag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getSelected() {
        return selected;
    }

    /** Sets the selection; the edited selection starts from it again. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        this.tempSelected = selected;
    }

    public boolean getTempSelected() {
        return tempSelected;
    }

    public void setTempSelected(boolean tempSelected) {
        this.tempSelected = tempSelected;
    }

    public String getSelectedDuration() {
        return selectedDuration;
    }

    public void setSelectedDuration(String selectedDuration) {
        this.selectedDuration = selectedDuration;
        this.tempSelectedDuration = selectedDuration;
    }

    public String getTempSelectedDuration() {
        return tempSelectedDuration;
    }

    public void setTempSelectedDuration(String tempSelectedDuration) {
        this.tempSelectedDuration = tempSelectedDuration;
    }

    public List<CTFlowViewTagModel> getSubTag() {
        return subTag;
    }

    public void setSubTag(List<CTFlowViewTagModel> subTag) {
        this.subTag = subTag;
    }
}
