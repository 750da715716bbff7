package ctrip.android.publicproduct.citylist.util;

import android.view.View;
import android.widget.BaseAdapter;

import ctrip.business.citylist.CityModelForCityList;

/**
 * Implemented by the city list host to supply the adapter and react to item, index-bar and
 * search-view events.
 */
public interface CityListCallback {
	
	/**
	 * 获取ListView的adapter 
	 * @return 
	 */
	public BaseAdapter getListAdapter();
	
	/**
	 * 处理ListView item的click事件 
	 * @param cityModel
	 * @param position
	 */
	public void processListItemClick(CityModelForCityList cityModel,int position);
	
	/**
	 * 处理index 的up和down事件 
	 * @param view
	 * @param index
	 */
	public void processIndexActionUp(View view,int index);
	/**
	 * Down counterpart of processIndexActionUp, with the same index.
	 */
	public void processIndexActionDown(View view,int index);
	
	/**
	 * 根据触摸Index获得列表应该显示的位置
	 * @param touchIndex
	 * @return
	 */
	public int getPosByTouchIndex(int touchIndex);
	
	/**
	 * 根据当前位置获得显示title
	 * @param currentPosition
	 * @return
	 */
	public String getShowTextByPos(int currentPosition);

	/**
	 * 处理searchview 的click事件
	 */
	public void processSearchViewClick();
	
	/**
	 * 刷新必要的View
	 */
	public void refreshLayout();
	
	/**
	 * 准备数据 
	 */
	public void prepareDataForService();
}
