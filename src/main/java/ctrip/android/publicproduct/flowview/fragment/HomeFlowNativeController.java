/*
 * Pages and filters a native home flow feed for one fragment. Refresh, reload, filter and
 * load-more calls set or advance pageIndex and then go through requestFlow, which sends a request
 * through HomeDataManager with the current filter tabs and tag map. The callback drops replies
 * from an older generation, then passes the rest to onFlowFailed or deliverFlowSuccess. Those post
 * to the UI thread and push the data into the fragment as first-page or load-more data. Both read
 * the pageIndex field when they run on the UI thread, so the value at delivery time decides which
 * of the two the fragment gets.
 */
package ctrip.android.publicproduct.flowview.fragment;

import android.text.TextUtils;

import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.HomeDataManager;
import ctrip.android.publicproduct.home.HomeLocationManager;
import ctrip.android.publicproduct.home.sender.BaseHomeSender;
import ctrip.android.publicproduct.home.view.model.FlowResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.secondhome.flowview.filter.DensityUtils;
import ctrip.base.ui.flowview.data.CTFlowViewFastFiltersModel;
import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;
import ctrip.base.ui.flowview.data.CTFlowViewTagModel;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFlowNativeController {
   private List<CTFlowViewFilterTabModel> filterTabs;
   private CTFlowViewFastFiltersModel fastFilters;
   /**
    * Keyed by tag id. setFastFilters fills it from fast filter items and clearFilters empties it;
    * it is sent with every request unless ignoreFilter is set.
    */
   private Map<String, CTFlowViewTagModel> tagMap = new HashMap<>();

   /**
    * Page number starting at 1, shared by the paging methods and the UI-thread delivery code.
    */
   public int pageIndex = 1;
   // Bumped whenever paging restarts at page 1; replies from older requests are dropped.
   private volatile int flowGeneration;
   private HomeFlowNativeFragment fragment;

   private HomeDataManager flowRequestSender;

   public HomeFlowNativeController(HomeFlowNativeFragment fragment) {
      this.fragment = fragment;
      flowRequestSender = new HomeDataManager();
   }

   public void loadFlow(CityMappingLocation mappingLocation, HomeTopTabModel tab, boolean homeTabSelected, boolean isCache) {
      requestFlow(mappingLocation, tab, homeTabSelected, isCache, false);
   }

   public void requestFlow(CityMappingLocation mappingLocation, final HomeTopTabModel tab, boolean homeTabSelected, final boolean isCache, boolean ignoreFilter) {
      if (tab == null)
         return;
      final String tabId = tab.getId();
      // TextUtils.isEmpty is true for a null id, so a null or empty tab id, or a page below 1,
      // restarts paging at page 1; for example pageIndex 0 becomes 1 and the generation is then
      // bumped.
      if (TextUtils.isEmpty(tabId) || this.pageIndex < 1) {
         this.pageIndex = 1;
      }

      // Snapshot used for the request itself, so later changes to the field do not alter what was
      // sent.
      final int pageIndex = this.pageIndex;
      if (pageIndex == 1) {
         // Example: flowGeneration is 3 and a refresh makes it 4, so any reply to a request made
         // under 3 now returns early without touching the fragment.
         flowGeneration++;
      }
      final int generation = flowGeneration;

      // Nothing is sent when homeTabSelected is false, and then no callback ever reaches the
      // fragment.
      if (homeTabSelected) {
         // With ignoreFilter, null is passed for both the filter tabs and the tag map, which is
         // how resetFilters asks for an unfiltered feed.
         flowRequestSender.loadFlowPageForCity(pageIndex, mappingLocation, tabId,
                 ignoreFilter ? null : filterTabs, ignoreFilter ? null : tagMap, tab.getNeedCoordinate(),
                 new BaseHomeSender.HomeRequestCallback<FlowResponseModel>() {

                    @Override
                    public void onSuccess(FlowResponseModel response) {
                       if (generation != flowGeneration) {
                          return;
                       }
                       // Only a request with a null tab id updates the trip-detail status, and it
                       // also needs a non-empty tab list, or it is treated as a failure.
                       if (tabId == null) {
                          // 更新trip details状态
                          HomeIndexUtil.getInstance().mHomeFlowTripDetailStatus = response.getDetailstatus();
                          if (CollectionUtil.isEmpty(response.getTabs())) {
                             onFlowFailed(null, mappingLocation, isCache);
                             return;
                          }
                       }

                       // An empty item list counts as failure only when done is not "1"; with done
                       // "1" an empty page is still delivered.
                       if (CollectionUtil.isEmpty(response.getItems()) && !"1".equals(response.getDone())) {
                          onFlowFailed(tabId, mappingLocation, isCache);
                          return;
                       }

                       deliverFlowSuccess(tabId, response);
                    }


                    @Override
                    public void onFailure() {
                       if (generation != flowGeneration) {
                          return;
                       }
                       onFlowFailed(tabId, mappingLocation, isCache);
                    }
                 });
      }

   }

   private void onFlowFailed(String requestTab, CityMappingLocation mappingLocation, boolean isCache) {
      ThreadUtils.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            // A first-page failure hands the fragment null with the error flag. A later-page
            // failure rolls pageIndex back, so page 3 failing leaves 2 and the next loadMoreFlow
            // asks for 3 again.
            if (pageIndex == 1) {
               fragment.setBCFlowNewTabData(null, true);
            } else {
               pageIndex--;
               fragment.setBCLoadMoreData(null, true);
            }
            // Load-more is re-enabled on failure as well as on success.
            fragment.bcFlowCanLoadMore = true;
         }
      });
   }

   private void deliverFlowSuccess(final String requestTab, final FlowResponseModel flowResponseModel) {
      ThreadUtils.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            LogUtil.d(HomeFlowNativeController.class.getSimpleName(),
                    "deliverFlowPlusSuccess getCascadeInfo onSuccess requestTab = " + requestTab);
            // Uses the field at delivery time, not the page number the request was sent with.
            if (pageIndex == 1) {
               fragment.setBCFlowNewTabData(flowResponseModel, false);
            } else {
               fragment.setBCLoadMoreData(flowResponseModel, false);
            }
            fragment.bcFlowCanLoadMore = true;
         }
      });
   }

   public void refreshFlow(HomeTopTabModel tab) {
      CityMappingLocation mappingLocation = HomeLocationManager.getInstance().getCityMappingLocation();
      pageIndex = 1;
      loadFlow(mappingLocation, tab, true, false);
   }

   public void loadMoreFlow(HomeTopTabModel tab) {
      CityMappingLocation mappingLocation = HomeLocationManager.getInstance().getCityMappingLocation();
      // Incremented before the request; onFlowFailed takes it back if the page fails.
      pageIndex++;
      loadFlow(mappingLocation, tab, true, false);
   }

   /**
    * A non-null model syncs its temporary selection, while null clears the selection on all filter
    * tabs. The fragment redraws the filter tab and paging restarts at page 1 with the filters
    * applied.
    */
   public void applyTabFilter(HomeTopTabModel tab, CTFlowViewFilterTabModel filterTabModel) {
      CityMappingLocation mappingLocation = HomeLocationManager.getInstance().getCityMappingLocation();
      if (filterTabModel != null) {
         DensityUtils.syncTempSelection(filterTabModel);
      } else {
         DensityUtils.clearSelection(filterTabs);
      }
      fragment.refreshFilterTab();
      pageIndex = 1;

      loadFlow(mappingLocation, tab, true, false);
   }

   public void reloadFlow(HomeTopTabModel tab) {
      CityMappingLocation locationModel = HomeLocationManager.getInstance().getCityMappingLocation();
      pageIndex = 1;
      loadFlow(locationModel, tab, true, false);
   }

   /**
    * Unlike applyTabFilter, this also unselects the fast filter items and empties tagMap. It then
    * requests with ignoreFilter, so neither the filter tabs nor the tag map is sent.
    */
   public void resetFilters(HomeTopTabModel tab) {
      DensityUtils.clearSelection(filterTabs);
      clearFilters();
      fragment.refreshFastFilterView();
      fragment.refreshFilterTab();
      pageIndex = 1;

      requestFlow(HomeLocationManager.getInstance().getCityMappingLocation(),
              tab, true, false, true);
   }


   public void setFilterTabs(List<CTFlowViewFilterTabModel> filterTabModelList) {
      filterTabs = filterTabModelList;
   }

   public List<CTFlowViewFilterTabModel> getFilterTabs() {
      return filterTabs;
   }

   public Map<String, CTFlowViewTagModel> getTagMap() {
      return tagMap;
   }

   public void clearFilters() {
      deselectFastFilterItems();
      if (tagMap != null) {
         tagMap.clear();
      }
   }

   /**
    * Only flips the selected flag; removing entries from tagMap is done separately in
    * clearFilters.
    */
   private void deselectFastFilterItems() {
      if (fastFilters == null || fastFilters.getItems() == null) {
         return;
      }

      for (int i = 0; i < fastFilters.getItems().size(); i++) {
         CTFlowViewTagModel tagModel = fastFilters.getItems().get(i);
         if (tagModel != null) {
            tagModel.setSelected(false);
         }
      }
   }


   /**
    * A null model or null item list returns early and keeps the previous fastFilters.
    */
   public void setFastFilters(CTFlowViewFastFiltersModel fastFiltersModel) {
      if (fastFiltersModel == null || fastFiltersModel.getItems() == null) {
         return;
      }

      fastFilters = fastFiltersModel;
      List<?> items = fastFiltersModel.getItems();

      if (items != null) {
         for (int i = 0; i < items.size(); i++) {
            // Only ids not already in the map are added, so with duplicate ids the first item
            // wins, and entries from earlier calls are kept.
            if (items.get(i) != null && !tagMap.containsKey(((CTFlowViewTagModel) items.get(i)).getId())) {
               tagMap.put(((CTFlowViewTagModel) items.get(i)).getId(), (CTFlowViewTagModel) items.get(i));
            }
         }
      }
   }



}
