/*
 * Checks DensityUtils on three filter tabs parsed from a fastjson literal. Temporary selections
 * are set on items, syncTempSelection runs on each tab, and then the request entries, the joined
 * ids and the result of clearing are compared. The expected output shows what survives the sync:
 * the traffic tab keeps train with its duration, the tag tab keeps only the sub-tag lake, and the
 * normal tab ends with an empty selection.
 */
package ctrip.android.publicproduct.secondhome.flowview.filter;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.util.List;

import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;

/**
 * The selected filters as the flow request and the "screening" trace carry them.
 */
public class DensityUtilsTest {

    @Test
    public void confirmedSelectionsBecomeRequestEntriesAndScreeningIds() {
        // fastjson accepts unquoted field names and single-quoted strings, so the literal need not
        // be strict JSON.
        List<CTFlowViewFilterTabModel> tabs = JSON.parseArray("["
                + "{id:'trip', type:'traffic', value:{items:[{id:'train'}, {id:'car'}]}},"
                + "{id:'kind', type:'tag', value:{items:[{id:'park', subTag:[{id:'zoo'}, {id:'lake'}]}, {id:'mall'}]}},"
                + "{id:'sort', type:'normal', value:{items:[{id:'near'}]}}]", CTFlowViewFilterTabModel.class);
        // edits in the panels: only confirmed tabs of a synced type take them over
        tabs.get(0).getValue().getItems().get(0).setTempSelected(true);
        // The duration set here reappears as the value "2h" of the train entry in the request.
        tabs.get(0).getValue().getItems().get(0).setTempSelectedDuration("2h");
        tabs.get(1).getValue().getItems().get(0).getSubTag().get(1).setTempSelected(true);
        // mall is marked as well, yet the expected output for kind carries only lake.
        tabs.get(1).getValue().getItems().get(1).setTempSelected(true);
        tabs.get(2).getValue().getItems().get(0).setTempSelected(true);
        for (CTFlowViewFilterTabModel tab : tabs) {
            DensityUtils.syncTempSelection(tab);
        }

        // MapSortField sorts map keys, so id comes before selected and the string comparison does
        // not depend on map order.
        assertEquals("[{\"id\":\"trip\",\"selected\":[{\"id\":\"train\",\"value\":\"2h\"}]},"
                        + "{\"id\":\"kind\",\"selected\":[{\"id\":\"lake\"}]},"
                        + "{\"id\":\"sort\",\"selected\":[]}]",
                JSON.toJSONString(DensityUtils.tabsToJsonArray(tabs), com.alibaba.fastjson.serializer.SerializerFeature.MapSortField));
        // The ids come in tab order, joined by commas without spaces; sort adds none, so the
        // result is train then lake.
        assertEquals("train,lake", DensityUtils.collectSelectedIds(tabs));

        DensityUtils.clearSelection(tabs);
        // Once clearSelection has run, no id is left to join.
        assertEquals("", DensityUtils.collectSelectedIds(tabs));
    }
}
