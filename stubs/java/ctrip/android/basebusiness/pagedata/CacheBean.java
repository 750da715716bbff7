// Stand-in for the framework's CacheBean: data of a page handed between pages.
package ctrip.android.basebusiness.pagedata;

public interface CacheBean {
}
