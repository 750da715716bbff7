/*
 * Keeps one lazily created ad URL model with an expiry time, shared through getInstance, which
 * builds the object on its first call; resetTime zeroes the expiry.
 */
package ctrip.android.publicproduct.home.view;

import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.business.advs.AdURLModel;

/**
 * 广告URL缓存对象
 */
public class AdUrlCache extends PageCacheBean{
	private static AdUrlCache instance=null;
	public AdURLModel adUrlModel = new AdURLModel();
	public Long expireTime = 0l;
	
	private AdUrlCache(){
		
	}
	public static AdUrlCache getInstance(){
		if(instance==null){
			instance = new AdUrlCache();
		}
		return  instance;
	}
	
	public void resetTime(){
		expireTime = 0l;
	}
	
}
