/*
 * A tab of six entries, each opening its own activity on tap with no extras. setListeners
 * dereferences the six fields that bindViews fills, so bindViews must run first on the view
 * inflated from getLayoutId. initViewData has nothing to load for this tab.
 */
package com.fenrebex.pipeline.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.LevelActivity;
import com.fenrebex.pipeline.activity.MaterialComparisonActivity;
import com.fenrebex.pipeline.activity.NewSpecificationsActivity;
import com.fenrebex.pipeline.activity.PhotoTranslateActivity;
import com.fenrebex.pipeline.activity.ProtractorActivity;
import com.fenrebex.pipeline.activity.TranslateActivity;
import com.fenrebex.pipeline.base.BaseFragment;

public class InformationFragment extends BaseFragment {

    public LinearLayout specificationsEntry;
    public LinearLayout translateEntry;
    public LinearLayout materialEntry;
    public LinearLayout levelEntry;
    public LinearLayout protractorEntry;
    public LinearLayout photoTranslateEntry;

    @Override
    public int getLayoutId() {
        // This layout must contain all six ids looked up in bindViews, or findViewById returns
        // null and setListeners throws.
        return R.layout.C0;
    }

    /**
     * Left empty because nothing here needs loading or registering.
     */
    @Override
    public void initViewData() {

    }

    @Override
    public void setListeners() {
        // Each handler only starts one activity, so the order of these registrations does not
        // matter.
        specificationsEntry.setOnClickListener(this::onSpecificationsClick);
        translateEntry.setOnClickListener(this::onTranslateClick);
        materialEntry.setOnClickListener(this::onMaterialClick);
        levelEntry.setOnClickListener(this::onLevelClick);
        protractorEntry.setOnClickListener(this::onProtractorClick);
        photoTranslateEntry.setOnClickListener(this::onPhotoTranslateClick);
    }

    @Override
    public void bindViews(View view) {
        // Fields stay null until this runs; setListeners relies on every one of them being found.
        specificationsEntry = view.findViewById(R.id.J7);
        translateEntry = view.findViewById(R.id.M7);
        materialEntry = view.findViewById(R.id.w7);
        levelEntry = view.findViewById(R.id.u7);
        protractorEntry = view.findViewById(R.id.E7);
        photoTranslateEntry = view.findViewById(R.id.C7);
    }

    private void onSpecificationsClick(View view) {
        startActivity(new Intent(getActivity(), NewSpecificationsActivity.class));
    }

    private void onTranslateClick(View view) {
        startActivity(new Intent(getActivity(), TranslateActivity.class));
    }

    private void onMaterialClick(View view) {
        startActivity(new Intent(getActivity(), MaterialComparisonActivity.class));
    }

    private void onLevelClick(View view) {
        startActivity(new Intent(getActivity(), LevelActivity.class));
    }

    private void onProtractorClick(View view) {
        startActivity(new Intent(getActivity(), ProtractorActivity.class));
    }

    private void onPhotoTranslateClick(View view) {
        startActivity(new Intent(getActivity(), PhotoTranslateActivity.class));
    }
}
