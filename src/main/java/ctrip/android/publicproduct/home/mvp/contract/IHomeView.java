package ctrip.android.publicproduct.home.mvp.contract;

import ctrip.android.publicproduct.home.bus2.HomeBusContract;

/**
 * 首页壳的视图：接收发现Tab的状态（红点、消息、默认）
 */
public interface IHomeView extends HomeBusContract.TravelRecordListener {
}
