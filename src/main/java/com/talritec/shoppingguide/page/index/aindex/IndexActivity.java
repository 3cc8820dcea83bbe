/*
 * Hosts six main tabs in one content frame. Switching hides the shown screen and adds or shows the
 * chosen one, and each screen is created only when its tab is first chosen. TAGS, TAB_IDS, the
 * fragments array and the cases of createFragment and tabTakesKey all use one index per tab. A
 * launch or new intent whose INTENT_FROM_TYPE matches a tag opens that tab and forwards the intent
 * to its screen; otherwise a launch opens the home tab. The back key goes first to the shown tab's
 * static key check and only then to the activity.
 */
package com.talritec.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.talritec.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.talritec.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.talritec.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.talritec.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.talritec.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * The main window: six tabs, each a screen made by its newInstance. Back asks the shown tab first;
 * a push intent names the tab to show in INTENT_FROM_TYPE and is handed to that tab's screen.
 */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {

    /** Set when the main window was opened or reached by a push. */
    public static boolean openFromPush = false;

    /**
     * These are the fragment tags and also the values INTENT_FROM_TYPE must carry; their order
     * gives the tab index.
     */
    static final String[] TAGS = {"tab_home", "tab_category", "tab_ddq", "tab_nine", "tab_collect", "tab_personal"};
    /**
     * The tab bar buttons, in the same order as TAGS, so a button's position is its tab's index.
     */
    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_category, R.id.tv_index_tab_ddq,
            R.id.tv_index_tab_nine, R.id.tv_index_tab_collect, R.id.tv_index_tab_personal};

    /**
     * Screens made so far, each null until its tab is first chosen; a screen is hidden, not
     * removed, when another tab shows.
     */
    private final Fragment[] fragments = new Fragment[TAGS.length];
    /**
     * Index of the shown tab. It is -1 before the first selectTab, so the first call hides
     * nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** The first tab is made here, after onStart, so a push that starts the app finds it with its views and presenter. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A push that names a tab replaces the default home tab at launch.
        if (!handlePush(getIntent())) {
            selectTab(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this push rather than the launch intent.
        setIntent(intent);
        handlePush(intent);
    }

    /** Shows the tab that the push names and hands it the intent; false when it names none. */
    private boolean handlePush(Intent intent) {
        // A missing extra gives null, which matches no tag, so an ordinary launch yields -1.
        int index = indexOfTag(intent.getStringExtra("INTENT_FROM_TYPE"));
        if (index < 0) {
            return false;
        }
        openFromPush = true;
        // The tab is shown before the intent is forwarded, so its screen exists when onNewIntent
        // reaches it.
        selectTab(index);
        ((BaseChildFragment) fragments[index]).onNewIntent(intent);
        return true;
    }

    private static int indexOfTag(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance("tab_home");
            case 1:
                // The category tab takes no tag argument; every other tab gets its own TAGS entry.
                return IndexCategoryPro2Fg.newInstance();
            case 2:
                return IndexDdqNewFragment.newInstance("tab_ddq");
            case 3:
                return IndexNineNewFragment.newInstance("tab_nine");
            case 4:
                return IndexCollectFragment.newInstance("tab_collect");
            case 5:
                return IndexPersonalCenterFragment.newInstance("tab_personal");
            // Any index outside 0 to 5 yields no screen.
            default:
                return null;
        }
    }

    /** Whether the shown tab takes the key itself, as when back closes its pop-up. */
    private boolean tabTakesKey(int keyCode, KeyEvent event) {
        // Tab 4, favourites, has no key check, so back there always goes to the activity.
        switch (current) {
            case 0:
                return IndexHomeNewFragment.handleBackKey(keyCode, event);
            case 1:
                return IndexCategoryPro2Fg.canHandleKey(keyCode, event);
            case 2:
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case 3:
                return IndexNineNewFragment.isNotBackKey(keyCode, event);
            case 5:
                return IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
            default:
                return false;
        }
    }

    public void selectTab(int index) {
        // Choosing the shown tab again does nothing, which also prevents a second add of the same
        // screen.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding rather than removing keeps the old screen's views and state for a later show.
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        // The first choice of a tab creates its screen and adds it under its tag; later choices
        // only show it.
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.frame_index_content, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the change at once, so handlePush can call onNewIntent on a screen
        // already added to the activity.
        transaction.commitNow();
        current = index;
        // Marks only the chosen button as selected: index 2 selects the third button and clears
        // the others.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    @Override
    public void onClick(View view) {
        // Every button is compared, and the matching index goes to selectTab.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == view.getId()) {
                selectTab(i);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered to the tab. A true answer consumes it; otherwise the
        // activity's default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && tabTakesKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
