// Stand-in for the framework's page data of the member grade-up page (the home routes it to the "My" tab).
package ctrip.business.userinfo;

import ctrip.android.basebusiness.pagedata.CacheBean;

public class MemberGradeUpCacheBean implements CacheBean {
}
