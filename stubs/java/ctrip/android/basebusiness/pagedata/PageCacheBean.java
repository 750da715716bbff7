// Stand-in for the framework's PageCacheBean: base class of a page's cached data.
package ctrip.android.basebusiness.pagedata;

public class PageCacheBean implements CacheBean {
}
