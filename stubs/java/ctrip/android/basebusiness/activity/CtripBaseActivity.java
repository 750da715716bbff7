// Stand-in for the framework's base activity (CtripBaseActivity): an androidx FragmentActivity that tells the registered
// business providers (CtripActivityShadow) of its lifecycle, keeps the tags of the dialogs it shows and creates the
// framework's options menu items (4098 home, 4102 exit).
package ctrip.android.basebusiness.activity;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import ctrip.base.component.CtripActivityBusinessProvider;
import ctrip.base.component.CtripActivityShadow;

public class CtripBaseActivity extends FragmentActivity {

    /** Page code for logs; null until the page sets one. */
    public String PageCode;

    /** Whether the page may be closed by swiping it away. */
    protected boolean isSlideSwitch = true;

    /** Extra data the page was started with (the intent's extras). */
    protected Bundle mExtraData;

    private final ArrayList<String> dialogFragmentTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExtraData = getIntent() == null ? null : getIntent().getExtras();
        for (CtripActivityBusinessProvider provider : CtripActivityShadow.getActivityBusinessProviders()) {
            provider.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        for (CtripActivityBusinessProvider provider : CtripActivityShadow.getActivityBusinessProviders()) {
            provider.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (CtripActivityBusinessProvider provider : CtripActivityShadow.getActivityBusinessProviders()) {
            provider.onActivityResumed(this);
        }
    }

    /**
     * The framework's menu items: "Home" (4098) and "Exit" (4102); pages set their state and icon and handle them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, 4098, 0, "Home");
        menu.add(Menu.NONE, 4102, 1, "Exit");
        return true;
    }

    /**
     * Page code for logs; a page that set none answers its class name.
     */
    public String getPageCode() {
        return PageCode != null ? PageCode : getClass().getName();
    }

    public void setPageCode(String pageCode) {
        this.PageCode = pageCode;
    }

    /**
     * Id of the activity for the framework; a page without its own answers its class name.
     */
    public String getActivityID() {
        return getClass().getName();
    }

    /**
     * Tags of the dialog fragments this activity shows.
     */
    public ArrayList<String> getDialogFragmentTags() {
        return dialogFragmentTags;
    }
}
