/*
 * Answers string-keyed data requests for the home screen. doDataJob compares the type argument
 * against keys from PublicProductConstants in one if-else chain. It either returns a class, tag
 * string, flag or view, or acts on the CtripHomeActivity or CtripHomeIndexFragment passed as
 * context or in objects. Callers must put the argument each key expects in objects[0], and for
 * some keys in objects[1..3]. instanceof checks guard most casts, and a failed check or an unknown
 * key yields null.
 */
package ctrip.android.publicproduct.bus;

import android.content.Context;
import android.support.v4.app.Fragment;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.view.home.CtripHomeActivity;
import ctrip.android.publicproduct.view.home.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.view.home.utils.CtripHomeIndexFragmentUtil;
import ctrip.android.publicproduct.view.home.utils.CtripHomeIndexUtil;
import ctrip.base.logical.component.widget.CtripFragmentTabHost;
import ctrip.business.bus.BusObject;

public class PublicProductBusObject extends BusObject {

    /**
     * One helper instance serves every call on this object; the branches that use it first hand it
     * the fragment from objects[0], so it holds whichever fragment was passed most recently.
     */
    private CtripHomeIndexFragmentUtil mHomeIndexFragementUtil = new CtripHomeIndexFragmentUtil();

    public PublicProductBusObject(String groupName) {
        super(groupName);
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) {

    }

    @Override
    public void doAsyncDataJob(Context context, String type, AsyncCallResultListener listener, Object... objects) {

    }

    @Override
    public Object doDataJob(Context context, String type, Object... objects) {
        // Starts as null, so an unknown type, or a branch whose type check fails, returns null;
        // several later branches return directly instead of assigning here.
        Object result = null;
        if (PublicProductConstants.PUBLIC_PRODUCT_HOME_ACTIVITY_NAME.equals(type)) {
            result = CtripHomeActivity.class;
        } else if (PublicProductConstants.PUBLIC_PRODUCT_HOME_TAG_TRAVELLER.equals(type)) {
            result = "TravelScheduleFragment";
        } else if (PublicProductConstants.PUBLIC_PRODUCT_HOME_TAG_PUSHNUM.equals(type)) {
            result = "push_num";
        } else if (PublicProductConstants.PUBLIC_PRODUCT_HOME_TAG_MYCTRIP.equals(type)) {
            result = CtripHomeActivity.TAG_Myctrip;
        } else if (PublicProductConstants.PUBLIC_PRODUCT_HOME_INSTANCE.equals(type)) {
            // Yields a Boolean; instanceof is already false for null, so null gives false. Like
            // every branch that reads objects[0], this throws ArrayIndexOutOfBoundsException when
            // no extra arguments are passed.
            if ((objects[0] != null) && (objects[0] instanceof CtripHomeActivity)) {
                result = true;
            } else {
                result = false;
            }
        } else if (PublicProductConstants.PUBLIC_PRODUCT_HOME_FRAGMENT.equals(type)) {
            //Object[0]是我门需要的fragment类型
            if((context != null) && (context instanceof CtripHomeActivity)){
                // objects[0] becomes the tag through toString(); the result stays null when no
                // fragment carries that tag or when context is not a CtripHomeActivity.
                result = ((CtripHomeActivity) context).getSupportFragmentManager().findFragmentByTag(objects[0].toString());
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_IN_TRAVELLER.equals(type)){
            //要判断objects[0]是否是CtripHomeActivity 
            if((objects[0] != null) && (objects[0] instanceof CtripHomeActivity)){
                // Reads the activity's tab host and its current tab; a missing tab host or current
                // tab, or an argument that is not a CtripHomeActivity, gives false.
                CtripFragmentTabHost tabHost = ((CtripHomeActivity)objects[0]).getCtripFragmentTabHost();
                if((tabHost != null) && (tabHost.getCurrentTab() != null)
                        && (tabHost.getCurrentTab().tag == "TravelScheduleFragment")){
                    result = true;
                }
                else{
                    result = false;
                }
            }else{
                result = false;
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_SETMYCTRIP.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeActivity)){
                // objects[1] picks the action by its toString() value; any other value does
                // nothing, and this branch always leaves result null.
                if (PublicProductConstants.PUBLIC_PRODUCT_HOME_MYCTRIP_BADGESHOW_FALSE.equals(objects[1].toString()) ){
                    ((CtripHomeActivity) objects[0]).setMyctripBadgeCanshow(false);
                }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_MYCTRIP_RM_AUTOLOGIN_LISTENER.equals(objects[1].toString())){
                    ((CtripHomeActivity) objects[0]).removeAutoLoginListener();
                }
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_INDEX_SERVICEABRESULT.equals(type)){
            result = CtripHomeIndexUtil.getHomeCustomServiceABResult();
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_SETVOICEFRAGMENT.equals(type)){
            // objects[0] is cast to Fragment without a check, so a non-null argument of another
            // type throws ClassCastException; nothing happens unless context is the home activity.
            if((context != null) && (context instanceof CtripHomeActivity)){
                ((CtripHomeActivity) context).setVoiceFragment((Fragment) objects[0]);
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_FRAGMENT_HIDESCROLL.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeIndexFragment)){
                ((CtripHomeIndexFragment)objects[0]).hideScrollTip();
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_FRAGMENT_SAVECURTIME.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeIndexFragment)){
                // Binds the helper to this fragment first, so saveCurrentTime runs against the
                // fragment of this call.
                mHomeIndexFragementUtil.setHomeFragment((CtripHomeIndexFragment) objects[0]);
                mHomeIndexFragementUtil.saveCurrentTime();
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_FRAGMENT_GETACTIVITY.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeIndexFragment)){
                // Returns the fragment's host activity, which Fragment.getActivity() gives as null
                // while the fragment is detached.
                return ((CtripHomeIndexFragment) objects[0]).getActivity();
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_ADD_SHOWLOG.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeIndexFragment)){
                mHomeIndexFragementUtil.setHomeFragment((CtripHomeIndexFragment) objects[0]);
                // Each of objects[1..3] goes through String.valueOf and Integer.parseInt, so an
                // Integer 5 or the string "5" both give 5, while a non-numeric value throws
                // NumberFormatException; the helper's result is returned.
                return mHomeIndexFragementUtil.addSaleShowLog(Integer.parseInt(String.valueOf(objects[1])),Integer.parseInt(String.valueOf(objects[2])),Integer.parseInt(String.valueOf(objects[3])));
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_SET_SEARCHLAYOUT.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeIndexFragment)){
                mHomeIndexFragementUtil.setHomeFragment((CtripHomeIndexFragment) objects[0]);
                // objects[1] is converted to int the same way as in the show-log branch.
                mHomeIndexFragementUtil.setSearchLayout(Integer.parseInt(String.valueOf(objects[1])));
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_GET_INDEX.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeIndexFragment)){
                return ((CtripHomeIndexFragment)objects[0]).homeIndex;
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_GET_HOLIDAY_REFRESH.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeIndexFragment)){
                // Looks up the view by id inside the fragment's homeIndex; findViewById gives null
                // when no such view exists.
                return ((CtripHomeIndexFragment)objects[0]).homeIndex.findViewById(R.id.home_holiday_refresh_stub);
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_GET_HOLIDAY_LAYOUT.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeIndexFragment)){
                return ((CtripHomeIndexFragment)objects[0]).homeIndex.findViewById(R.id.home_holiday_refresh_layout);
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_FRAGMENT_CANLOGSCROLL.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeIndexFragment)){
                // Returns the fragment's current flag; the next branch is the only place in this
                // method that clears it.
                return ((CtripHomeIndexFragment)objects[0]).mCanLogScrollAction;
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_SET_FRAGMENT_CANLOGSCROLL_FALSE.equals(type)){
            if((objects[0] != null) && (objects[0] instanceof CtripHomeIndexFragment)){
                ((CtripHomeIndexFragment)objects[0]).mCanLogScrollAction = false;
            }
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_GET_BLOCKLINK_URL.equals(type)){
                // Reads one fixed entry of the static blockLinkUrl array; objects is not used.
                return CtripHomeIndexUtil.blockLinkUrl[43];
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_GET_TESTAFLAG.equals(type)){
            // True only when the singleton's mHomeLayoutResult equals "A".
            return CtripHomeIndexUtil.getInstance().mHomeLayoutResult.equals("A");
        }else if(PublicProductConstants.PUBLIC_PRODUCT_HOME_SHOW_FRESHBFLAG.equals(type)){
            return CtripHomeIndexUtil.getInstance().mShowRefreshBg;
        }
        return result;
    }

    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

}
