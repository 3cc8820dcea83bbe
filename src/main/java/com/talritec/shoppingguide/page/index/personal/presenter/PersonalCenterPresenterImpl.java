/*
 * Fills the personal centre through request from four kinds of answer: user info and sign state
 * when logged in, the points, and the modules answer. The modules answer is kept in a field. The
 * links, the activity picture and the three grids open pages from it later, so taps that rely on
 * it open nothing until it has come. Login state is read anew on each refresh and tap; the
 * presenter keeps none of its own. The presenter is itself the click listener for the taps and the
 * grids.
 */
package com.talritec.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dataoke.shoppingguide.app747483.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.index.personal.PersonalCenterView;
import com.talritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.talritec.shoppingguide.page.point.SignInActivity;
import com.talritec.shoppingguide.page.web.WebPageActivity;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.common.LoginUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the personal centre from the server and opens what its taps name: login or sign-in, the
 * server's pages ({title, url}: links, the activity picture, the grids' items), favourites, footprints.
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter, View.OnClickListener,
        AdapterView.OnItemClickListener {

    private final PersonalCenterView view;
    /** The personal/modules answer: links, config_act, tk_tools, activities and tools. */
    private JsonObject modules = new JsonObject();

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        // All the taps share this presenter as their listener; onClick tells them apart by view
        // id, and the logo and the name fall to its default branch.
        View[] taps = {view.getImgPersonalUserLogo(), view.getTvPersonalLoginRegister(), view.getLinearPersonalSignIn(),
                view.getLinearPersonalModulePointInfoRules(), view.getLinearPersonalModulePointInfoWithdraw(),
                view.getLinearPersonalModulePointInfoStore(), view.getLinearToMyOrder(), view.getLinearToCollect(),
                view.getLinearToFootprint(), view.getImgPersonalCenterConfigAct()};
        for (View tap : taps) {
            tap.setOnClickListener(this);
        }
        // User and point info are not loaded here; they have their own refresh methods.
        refreshModules();
    }

    @Override
    public void refreshUserInfo() {
        boolean login = LoginUtil.isLogin(view.getHostActivity());
        view.getImgPersonalUserLogo().setImageResource(login ? R.drawable.icon_user_logo : R.drawable.icon_user_logo_default);
        // The locally stored name shows at once, and the server's name replaces it when user/info
        // answers.
        view.getTvPersonalLoginRegister().setText(login ? LoginUtil.getUserName(view.getHostActivity()) : "登录/注册");
        // The unsigned state is shown first, so a logged-out user or a failed request leaves the
        // sign-in prompt showing.
        showSign(false, "签到领积分");
        if (login) {
            // The two requests run independently; either may answer first, and if one fails the
            // other's result still shows.
            request("user/info", data -> view.getTvPersonalLoginRegister().setText(data.get("name").getAsString()));
            request("user/sign/state", data -> showSign(data.get("signed").getAsBoolean(), data.get("remind").getAsString()));
        }
    }

    private void showSign(boolean signed, String remind) {
        // Exactly one of the two reminders shows; the text goes to the one shown, so signed true
        // puts it in tvSignRemind and hides the not-signed block.
        view.getTvSignRemind().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getLinearNotSignRemind().setVisibility(signed ? View.GONE : View.VISIBLE);
        (signed ? view.getTvSignRemind() : view.getTvNotSignRemind()).setText(remind);
    }

    @Override
    public void refreshPointInfo() {
        // Zeros show first, so a logged-out user or a failed request sees 0 rather than earlier
        // figures.
        showPoints("0", "0.00", "0.00");
        if (LoginUtil.isLogin(view.getHostActivity())) {
            // The values are shown as the server's strings, with no formatting here.
            request("user/points", data -> showPoints(data.get("points").getAsString(),
                    data.get("month").getAsString(), data.get("today").getAsString()));
        }
    }

    private void showPoints(String points, String month, String today) {
        view.getTvPersonalModulePointInfoNum().setText(points);
        view.getTvPersonalModulePointInfoEstimateThisMonth().setText(month);
        view.getTvPersonalModulePointInfoEstimateToday().setText(today);
    }

    @Override
    public void refreshModules() {
        request("personal/modules", data -> {
            // Stored before the grids are shown, because showGrid reads its items from this field,
            // and later taps read it too.
            modules = data;
            // The activity picture block shows only when the answer has a config_act entry.
            view.getLinearPersonalCenterConfigActBase().setVisibility(data.has("config_act") ? View.VISIBLE : View.GONE);
            showGrid(view.getLinearPersonalCenterTkToolsBase(), view.getGridPersonalCenterTkTools(), "tk_tools");
            showGrid(view.getLinearPersonalCenterActivityBase(), view.getGridPersonalCenterActivity(), "activities");
            showGrid(view.getLinearPersonalCenterToolsBase(), view.getGridPersonalCenterTools(), "tools");
        });
    }

    /** Shows the items of modules[key] by title, or hides the grid's block when there are none. */
    private void showGrid(View base, GridView grid, String key) {
        List<String> titles = new ArrayList<>();
        // Each of the three keys must be in the answer as an array of objects that each have a
        // title string.
        for (JsonElement item : modules.getAsJsonArray(key)) {
            titles.add(item.getAsJsonObject().get("title").getAsString());
        }
        // An empty array hides the block; for example, an empty tools array hides the tools block
        // but still gets an empty adapter.
        base.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
        // The key is kept as the grid's tag so onItemClick can tell which array the tapped
        // position indexes.
        grid.setTag(key);
        grid.setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_personal_tool, titles));
        grid.setOnItemClickListener(this);
    }

    /**
     * Asks the server for one route and shows its data while the tab's views are there; a failure
     * leaves the page as it is.
     */
    private void request(final String route, final Consumer<JsonObject> show) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute(route));
        ApiFactory.create("http://mapi.shop.example/")
                .getUserData(NetUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null name view stands for the tab's views being gone, so a late answer is
                    // dropped; an answer whose status is not 1 is dropped without notice.
                    if (response.getStatus() == 1 && view.getTvPersonalLoginRegister() != null) {
                        show.accept(response.getData());
                    }
                }, throwable -> LogUtil.error("PersonalCenter-" + route + "->" + throwable));
    }

    @Override
    public void onClick(View v) {
        Activity activity = view.getHostActivity();
        boolean login = LoginUtil.isLogin(activity);
        // A missing links object becomes an empty one; the link taps then get null, and open does
        // nothing.
        JsonObject links = modules.has("links") ? modules.getAsJsonObject("links") : new JsonObject();
        switch (v.getId()) {
            case R.id.linear_personal_sign_in:
                // Signing in needs a login; without one, the login screen opens instead.
                activity.startActivity(new Intent(activity, login ? SignInActivity.class : UserLoginActivity.class));
                break;
            case R.id.linear_personal_module_point_info_rules:
                open(links.get("rules"));
                break;
            case R.id.linear_personal_module_point_info_withdraw:
                open(links.get("withdraw"));
                break;
            case R.id.linear_personal_module_point_info_store:
                open(links.get("store"));
                break;
            case R.id.linear_to_my_order:
                open(links.get("order"));
                break;
            // The cast needs the host to be IndexActivity; favourites open as its tab 4 instead of
            // as a new screen.
            case R.id.linear_to_collect:
                ((IndexActivity) activity).selectTab(4);
                break;
            case R.id.linear_to_footprint:
                activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
                break;
            case R.id.img_personal_center_config_act:
                open(modules.get("config_act"));
                break;
            // A tap on the logo or the name by a logged-in user does nothing.
            default: // the logo and 登录/注册
                if (!login) {
                    activity.startActivity(new Intent(activity, UserLoginActivity.class));
                }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> grid, View item, int position, long id) {
        // The grid's tag names the modules array, and the position indexes it in the order
        // showGrid built its titles; for example, the third tools item opens modules.tools[2].
        open(modules.getAsJsonArray((String) grid.getTag()).get(position));
    }

    /** Opens the server's page {title, url} in the H5 page screen; nothing before the modules have come. */
    private void open(JsonElement page) {
        // Null comes from a missing link key or a missing config_act; a page that is present needs
        // both a url string and a title string.
        if (page != null) {
            WebPageActivity.open(view.getHostActivity(), page.getAsJsonObject().get("url").getAsString(),
                    page.getAsJsonObject().get("title").getAsString());
        }
    }
}
