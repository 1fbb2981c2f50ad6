/*
 * Sets up the three-tab main screen and, once at start, asks the server for a notice and for the
 * latest version. The radio tabs and the pager follow each other through two listeners: checking a
 * tab moves the pager, and a page reached by swiping checks its tab. checkNotice and checkUpdate
 * each post without a body and open their dialog only from the success handler.
 */
package com.fenrebex.pipeline.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.VPMainAdapter;
import com.fenrebex.pipeline.bean.NoticeBean;
import com.fenrebex.pipeline.dialog.NoticeDialog;
import com.fenrebex.pipeline.dialog.UpdateDialog;
import com.fenrebex.pipeline.fragment.HomeFragment;
import com.fenrebex.pipeline.fragment.InformationFragment;
import com.fenrebex.pipeline.fragment.MineFragment;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.List;

import app.core.PrefsHelper;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the home, information and mine tabs over a pager that keeps all three pages
 * alive, so a tab's page is there whenever it is chosen. At start it shows the served notice and
 * offers a newer version.
 */
public class MainActivity extends AppCompatActivity {

    public ViewPager vpMain;
    public RadioGroup mainRg;
    public RadioButton homeTab;
    public RadioButton informationTab;
    public RadioButton mineTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The view fields above are assigned by this call, so it must come before any use of them
        // below.
        ButterKnife.bind(this);

        // This order must match the tab order below, since a tab's index in that list is used as
        // the page index.
        List<Fragment> fragments = Arrays.asList(new HomeFragment(), new InformationFragment(), new MineFragment());
        // Size minus one is 2 offscreen pages, which from any page covers the other two.
        vpMain.setOffscreenPageLimit(fragments.size() - 1);
        vpMain.setAdapter(new VPMainAdapter(getSupportFragmentManager(), fragments));
        List<RadioButton> tabs = Arrays.asList(homeTab, informationTab, mineTab);
        // checkedId is a view id. Looking the view up and taking its index in tabs gives the page,
        // and false jumps there without the slide animation.
        mainRg.setOnCheckedChangeListener((group, checkedId) -> vpMain.setCurrentItem(tabs.indexOf(findViewById(checkedId)), false));
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the tab fires the group listener, which asks for the page already
                // shown.
                tabs.get(position).setChecked(true);
            }
        });
        checkNotice();
        checkUpdate();
    }

    // The notice: an enabled one shows until the user ticks it as read
    public final void checkNotice() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(3000);
        client.post(this, "https://api.service.example/selfCalculator/app/pipeline/notice/getNotice", null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                NoticeBean.DataDTO notice = new Gson().fromJson(response.toString(), NoticeBean.class).getData();
                // Comparing from Integer.valueOf(1) keeps a null isEnable from throwing. A notice
                // whose id is among the read ones stays hidden.
                if (notice != null && Integer.valueOf(1).equals(notice.getIsEnable())
                        && !PrefsHelper.getReadNoticeIds().contains(notice.getId())) {
                    new NoticeDialog(MainActivity.this, notice.getId(), notice.getNoticeContent()).show();
                }
            }
        });
    }

    // The update check: a newer version is offered unless the user skipped it
    public final void checkUpdate() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(3000);
        client.post(this, "http://api.app-backend.example/selfCalculator/app/version/getPipelineLastVersion", null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    JSONObject data = response.getJSONObject("data");
                    String version = data.getString("version");
                    // A served versionNum of 12 against an installed version code of 11 offers the
                    // update, unless that version string was skipped; a versionNum of 11 or lower
                    // offers nothing.
                    if (data.getInt("versionNum") > AppUtils.getAppVersionCode() && !UpdateDialog.isVersionSkipped(version)) {
                        new UpdateDialog(MainActivity.this, data.getString("updateContent"), version).show();
                    }
                } catch (JSONException e) {
                    // A missing data, version, versionNum or updateContent key only logs, and no
                    // dialog appears.
                    e.printStackTrace();
                }
            }
        });
    }
}
