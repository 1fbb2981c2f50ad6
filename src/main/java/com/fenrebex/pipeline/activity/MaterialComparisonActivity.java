/*
 * Shows a searchable table of steel and iron material designations in a RecyclerView, grouped
 * under eight category names. onCreate binds the views, then initData fills the ordered categories
 * map with hard-coded rows and hands it to MaterialComparisonAdapter, then initListeners wires the
 * back arrow and the search box, and last the search text colors are set for the current night
 * mode. The categories map is the one full data set: only initData writes to it. Each query change
 * either gives it back to the adapter unchanged or builds a fresh filtered map from it through
 * filterMaterials. Because categories is a LinkedHashMap, the order in which initData puts the
 * groups is the order they appear in, filtered or not.
 */
package com.fenrebex.pipeline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.MaterialComparisonAdapter;
import com.fenrebex.pipeline.bean.MaterialComparisonBean;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.core.ObjectUtils;

/**
 * 材料牌号对照 页面，显示所有材料名称的牌号对比
 */
public class MaterialComparisonActivity extends AppCompatActivity {

    /** 返回按钮 */
    @BindView(R.id.l5)
    ImageView backIv;
    
    /** 搜索视图 */
    @BindView(R.id.Qb)
    SearchView searchView;
    
    /** 材料牌号列表 */
    @BindView(R.id.jb)
    RecyclerView materialRv;

    /** 所有分类数据，Key为分类名，Value为材料列表 */
    private final Map<String, List<MaterialComparisonBean>> categories = new LinkedHashMap<>();
    
    /** 列表适配器 */
    private MaterialComparisonAdapter adapter;

    /**
     * Runs the setup steps in a fixed order, because each later step relies on fields that an
     * earlier one sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, since binding looks up R.id.l5,
        // R.id.Qb and R.id.jb in the view hierarchy this call creates.
        setContentView(R.layout.Q);
        // After this call backIv, searchView and materialRv are non-null. Every method below uses
        // them, so none of those methods may run before this line.
        ButterKnife.bind(this);

        // initData must come before initListeners: the query listener calls adapter.setGroups, and
        // adapter is only assigned at the end of initData.
        initData();
        initListeners();
        // Runs once, at creation: the colors are picked from the night-mode bits as they are now,
        // and this instance does not check them again.
        applySearchViewColors();
    }

    /**
     * 根据当前主题设置搜索框文字颜色
     */
    private void applySearchViewColors() {
        // Looks up SearchView's inner text field by the appcompat search_src_text id, because
        // SearchView itself offers no setter for text or hint color.
        SearchView.SearchAutoComplete searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // If the widget's layout holds no view with that id, the field keeps its default colors
        // and the method returns without changing anything.
        if (searchEditText == null) {
            return;
        }
        // Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES, so both
        // UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED take the light branch below.
        final boolean dark = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        if (dark) {
            // Dark branch: the hint gets R.color.bf and the typed text gets R.color.cf, each
            // resolved through ContextCompat.getColor against this activity's theme.
            searchEditText.setHintTextColor(ContextCompat.getColor(MaterialComparisonActivity.this, R.color.bf));
            searchEditText.setTextColor(ContextCompat.getColor(MaterialComparisonActivity.this, R.color.cf));
        } else {
            // Light branch: the hint gets R.color.m1 and the typed text gets R.color.n1. Changing
            // one pair without the other leaves the two modes styled differently.
            searchEditText.setHintTextColor(ContextCompat.getColor(MaterialComparisonActivity.this, R.color.m1));
            searchEditText.setTextColor(ContextCompat.getColor(MaterialComparisonActivity.this, R.color.n1));
        }
    }

    /**
     * 根据关键词过滤材料列表
     */
    private Map<String, List<MaterialComparisonBean>> filterMaterials(String query) {
        // Builds a new map on each call and only reads categories and its lists, so every
        // keystroke filters the full data set. Deleting characters therefore widens the result
        // again with no extra state to reset. Example, query "16mn": 管子 keeps A106-C and the row
        // with english "", both through chinese "16Mn". 板材 keeps A515Gr.65, A516-65 and A662-C
        // through "16Mng". The other six categories have no match, so the result holds just those
        // two keys.
        Map<String, List<MaterialComparisonBean>> filtered = new LinkedHashMap<>();

        // Walks categories in insertion order and fills the LinkedHashMap result in the same
        // order, so the groups that survive keep their original relative order.
        for (Map.Entry<String, List<MaterialComparisonBean>> entry : categories.entrySet()) {
            final List<MaterialComparisonBean> originList = entry.getValue();
            // A fresh list for each category. Adding matches here leaves the source list whole, so
            // the adapter can later be handed categories again with every row intact.
            final List<MaterialComparisonBean> filteredList = new LinkedList<>();

            // No null check is made on the three fields. Every row built in initData passes a
            // string for each, some of them "", and an empty field simply fails to contain any
            // non-empty query. The query itself is never empty here, because onQueryTextChange
            // sends empty text down the other branch.
            for (MaterialComparisonBean item : originList) {
                // The english, chinese and material fields all match case-insensitively by
                // uppercasing both sides. For example, "tp304" matches A312-TP304, A312-TP304H and
                // A312-TP304L through english, and "cr18" matches "0Cr18Ni9" in chinese just as
                // "Cr18" does. A multi-line value such as
                // "A194-4\nA194-7" is searched as one string, so "A194-7" still finds it.
                if (item.getEnglish().toUpperCase().contains(query.toUpperCase())
                        || item.getChinese().toUpperCase().contains(query.toUpperCase())
                        || item.getMaterial().toUpperCase().contains(query.toUpperCase())) {
                    // Rows keep their source order within a category. Because material is matched
                    // too, typing a group name keeps whole groups. For example, "碳钢" keeps every
                    // row whose material is 碳钢 in each category. 铸铁's rows all have material "",
                    // so 铸铁 drops out.
                    filteredList.add(item);
                }
            }

            // A category with no hits is never put into the result, so the adapter is given no
            // empty groups. It gets only the categories that still have at least one row.
            if (!ObjectUtils.isEmpty(filteredList)) {
                filtered.put(entry.getKey(), filteredList);
            }
        }

        // When nothing matches anywhere, as with "xyz", this is an empty map. The adapter then
        // receives no groups at all.
        return filtered;
    }

    private void initData() {
        // setIconifiedByDefault(false) keeps the query field shown instead of collapsing
        // SearchView to an icon. onActionViewExpanded then puts the widget in its expanded state
        // at start.
        searchView.setIconifiedByDefault(false);
        searchView.onActionViewExpanded();

        // Each row sets material (the group name), english (one or more designations) and chinese
        // (one or more entries joined by \n). These three fields are exactly the ones
        // filterMaterials searches. Every row passes a string to all three builder calls, using ""
        // where there is no value, because the filter calls toUpperCase on each field.
        final LinkedList<MaterialComparisonBean> modelList = new LinkedList<>();
        // Nothing sorts the rows. Rows with the same material sit together only because they are
        // added next to each other, so a new row must be added at the spot where it should be
        // shown.
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A53-A").chinese("10\nGB 8163\nGB 9948").build());
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A53-B").chinese("20\nGB 8163\nGB 9948").build());
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A53-C").chinese("").build());
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A106-A").chinese("10\nGB 8163\nGB 9948").build());
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A106-B").chinese("20\nGB 8163\n20G\nGB 5310").build());
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A106-C").chinese("16Mn").build());
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A120").chinese("Q235\nGB 3092").build());
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A134").chinese("Q235\nGB 3092").build());
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A139").chinese("Q235").build());
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A333-1").chinese("").build());
        modelList.add(MaterialComparisonBean.builder().material("碳钢").english("A333-6").chinese("").build());
        // This row has english "", so a search can find it only through its chinese value "16Mn"
        // or its material "低合金钢".
        modelList.add(MaterialComparisonBean.builder().material("低合金钢").english("").chinese("16Mn").build());
        modelList.add(MaterialComparisonBean.builder().material("低合金钢").english("A333-3").chinese("").build());
        modelList.add(MaterialComparisonBean.builder().material("低合金钢").english("A333-8").chinese("").build());
        modelList.add(MaterialComparisonBean.builder().material("低合金钢").english("A335-P1").chinese("16Mo\n15Mo3").build());
        modelList.add(MaterialComparisonBean.builder().material("低合金钢").english("A335-P2").chinese("12CrMo\nGB 5310").build());
        modelList.add(MaterialComparisonBean.builder().material("低合金钢").english("A335-P5").chinese("15CrMo\nGB 9948").build());
        modelList.add(MaterialComparisonBean.builder().material("低合金钢").english("A335-P9").chinese("").build());
        modelList.add(MaterialComparisonBean.builder().material("低合金钢").english("A335-P11").chinese("12Cr1MoV\nGB 5310").build());
        modelList.add(MaterialComparisonBean.builder().material("低合金钢").english("A335-P12").chinese("15CrMo\nGB 9948").build());
        modelList.add(MaterialComparisonBean.builder().material("低合金钢").english("A335-P22").chinese("12Cr2Mo\nGB 5310\n10MoWvNb").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP304").chinese("0Cr18Ni9\n0Cr19Ni9\nGB 12771\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP304H").chinese("0Cr18Ni9\n0Cr19Ni9\nGB 13296\nGB 5310\nGB 9948").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP304L").chinese("00Cr19Ni10\n00Cr19Ni11\nGB 12771\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP309").chinese("0Cr23Ni13\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP310").chinese("0Cr25Ni20\nGB 12771\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP316").chinese("0Cr17Ni12Mo2\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP316H").chinese("1Cr17Ni12Mo2\n1Cr18Ni12Mo2Ti\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP316L").chinese("00Cr17Ni14Mo2\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP317").chinese("0Cr19Ni13Mo3\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP317L").chinese("00Cr19Ni13Mo3\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP321").chinese("0Cr18Ni10Ti\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP321H").chinese("1Cr18Ni9Ti\nGB 12771\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP347").chinese("0Cr18Ni11Nb\nGB 12771\nGB 13296\nGB/T 14976").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP347H").chinese("1Cr18Ni11Nb\n1Cr19Ni11Nb\nGB 12771\nGB 13296\nGB 5310\nGB 9948").build());
        modelList.add(MaterialComparisonBean.builder().material("不锈钢").english("A312-TP410").chinese("0Cr13\nGB/T 14976").build());

        // boardList becomes the 板材 group. A few chinese values hold two entries on one line,
        // joined by "、" or "，" rather than \n. The filter treats them alike, as plain text to
        // search inside.
        final LinkedList<MaterialComparisonBean> boardList = new LinkedList<>();
        boardList.add(MaterialComparisonBean.builder().material("碳钢").english("A283-C").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("碳钢").english("A283-D").chinese("235-A、B、C\nGB 700").build());
        boardList.add(MaterialComparisonBean.builder().material("碳钢").english("A515Gr.55").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("碳钢").english("A515Gr.60").chinese("20g\n20R\n20\nGB 713\nGB 6654\nGB 710").build());
        boardList.add(MaterialComparisonBean.builder().material("碳钢").english("A515Gr.65").chinese("22g，16Mng\nGB 713").build());
        boardList.add(MaterialComparisonBean.builder().material("碳钢").english("A515Gr.70").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("碳钢").english("A516-60").chinese("20g\n20R\n20\nGB 713\nGB 6654").build());
        boardList.add(MaterialComparisonBean.builder().material("碳钢").english("A516-65").chinese("22g，16Mng\nGB 713").build());
        boardList.add(MaterialComparisonBean.builder().material("碳钢").english("A516-70").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("低合金钢").english("A662-C").chinese("16Mng\n16MnDR\nGB 713\nGB 6654\nGB 3531").build());
        boardList.add(MaterialComparisonBean.builder().material("低合金钢").english("A204-A").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("低合金钢").english("A204-B").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("低合金钢").english("A387-2").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("低合金钢").english("A387-11").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("低合金钢").english("A387-12").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("低合金钢").english("A387-21").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("低合金钢").english("A387-22").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("低合金钢").english("A387-5").chinese("").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY304").chinese("0Cr19Ni9\nGB 3280\nGB 4237\nGB 4238\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY304L").chinese("00Cr19Ni10\nGB 3280\nGB 4237\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY309S(H)").chinese("0Cr23Ni13\nGB 3280\nGB 4237\nGB 4238\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY310S(H)").chinese("0Cr25Ni20\nGB 3280\nGB 4237\nGB 4238\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY316").chinese("0Cr17Ni12Mo2\nGB 3280\nGB 4237\nGB 4238\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY316L").chinese("00Cr17Ni14Mo2\nGB 3280\nGB 4237\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY317").chinese("0Cr19Ni13Mo3\nGB 3280\nGB 4237\nGB 4238\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY317L").chinese("00Cr19Ni13Mo3\nGB 3280\nGB 4237\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY321").chinese("0Cr18Ni10Ti\nGB 3280\nGB 4237\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY321H").chinese("1Cr18Ni9Ti\nGB 3280\nGB 4237\nGB 4238\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY347").chinese("0Cr18Ni11Nb\nGB 3280\nGB 4237\nGB 4238\nGB 13296").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY410").chinese("1Cr13\nGB 3280\nGB 4237\nGB 4238").build());
        boardList.add(MaterialComparisonBean.builder().material("不锈钢").english("A240-TY430").chinese("1Cr17\nGB 3280\nGB 4237").build());

        // pipeList is put under 管件, while modelList is put under 管子. The keys passed to
        // categories.put, not the variable names, decide which group a list is shown as.
        final LinkedList<MaterialComparisonBean> pipeList = new LinkedList<>();
        pipeList.add(MaterialComparisonBean.builder().material("碳钢").english("A234-WPB").chinese("20").build());
        pipeList.add(MaterialComparisonBean.builder().material("碳钢").english("A234-WPC").chinese("").build());
        pipeList.add(MaterialComparisonBean.builder().material("碳钢").english("A234-WPL6").chinese("").build());
        // Another row with english "". It is reached only through "20G" or its material. Because
        // it is the last 碳钢 row, it appears after A234-WPL6.
        pipeList.add(MaterialComparisonBean.builder().material("碳钢").english("").chinese("20G").build());
        pipeList.add(MaterialComparisonBean.builder().material("低合金钢").english("A234-WP1").chinese("16Mo").build());
        pipeList.add(MaterialComparisonBean.builder().material("低合金钢").english("A234-WP12").chinese("15CrMo").build());
        pipeList.add(MaterialComparisonBean.builder().material("低合金钢").english("A234-WP11").chinese("12Cr1MoV").build());
        pipeList.add(MaterialComparisonBean.builder().material("低合金钢").english("A234-WP22").chinese("12Cr2Mo").build());
        pipeList.add(MaterialComparisonBean.builder().material("低合金钢").english("A234-WP5").chinese("1Cr5Mo").build());
        pipeList.add(MaterialComparisonBean.builder().material("低合金钢").english("A234-WP9").chinese("").build());
        pipeList.add(MaterialComparisonBean.builder().material("低合金钢").english("A234-WPL3").chinese("").build());
        pipeList.add(MaterialComparisonBean.builder().material("低合金钢").english("A234-WPL8").chinese("").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP304").chinese("0Cr19Ni9").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP304H").chinese("1Cr18Ni9").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP304L").chinese("00Cr19Ni10").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP316").chinese("0Cr17Ni12Mo2").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP316H").chinese("1Cr17Ni14Mo2").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP316L").chinese("00Cr17Ni14Mo2").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP317").chinese("0Cr19Ni13Mo3").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP317L").chinese("00Cr17Ni14Mo3").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP321").chinese("0Cr18Ni10Ti").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP321H").chinese("1Cr18Ni11Ti").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP347").chinese("0Cr19Ni11Nb").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP347H").chinese("1Cr19Ni11Nb").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP309").chinese("0Cr23Ni13").build());
        pipeList.add(MaterialComparisonBean.builder().material("不锈钢").english("A403-WP310").chinese("0Cr25Ni20").build());

        // forgingList becomes 锻件. Its designations follow more than one spelling, such as
        // "A182-Cr.304", "A182Cr.F316" and "A182-F317". The filter matches them literally, so
        // "A182-F316" finds none of the F316 rows, while "F316" finds all three.
        final LinkedList<MaterialComparisonBean> forgingList = new LinkedList<>();
        forgingList.add(MaterialComparisonBean.builder().material("碳钢").english("A105").chinese("").build());
        forgingList.add(MaterialComparisonBean.builder().material("碳钢").english("A181-1").chinese("").build());
        forgingList.add(MaterialComparisonBean.builder().material("碳钢").english("A181-11").chinese("").build());
        forgingList.add(MaterialComparisonBean.builder().material("碳钢").english("A350-LF2").chinese("").build());
        forgingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A182-F1").chinese("16Mo").build());
        forgingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A182-F2").chinese("12CrMo\nJB 4726").build());
        forgingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A182-F5").chinese("1Cr5Mo\nJB 4726").build());
        forgingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A182-F9").chinese("1Cr9Mo\nJB 4726").build());
        forgingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A182-F11").chinese("12Cr1MoV\nJB 4726").build());
        forgingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A182-F12").chinese("15CrMo\nJB 4726").build());
        forgingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A182-F22").chinese("12Cr2Mo1\nJB 4726").build());
        forgingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A350-LF3").chinese("").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182-F6a CLass1").chinese("").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182-Cr.304").chinese("0Cr18Ni9\nJB 4726").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182-Cr.F304H").chinese("").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182-Cr.F304L").chinese("00Cr19Ni10\nJB 4726").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182-F310").chinese("Cr25Ni20").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182Cr.F316").chinese("0Cr17Ni12Mo2\n0Cr18Ni12Mo2Ti\nJB 4728").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182Cr.F316H").chinese("").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182Cr.F316L").chinese("00Cr17Ni14Mo2\nJB 4728").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182-F317").chinese("").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182-F321").chinese("0Cr18Ni10Ti\nJB 4728").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182-F321H").chinese("1Cr18Ni9Ti\nJB 4728").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182-F347H").chinese("").build());
        forgingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A182-F347").chinese("").build());

        // castingList becomes 铸件. It is the only list that uses the material 特殊合金, so searching
        // that name returns only this group.
        final LinkedList<MaterialComparisonBean> castingList = new LinkedList<>();
        castingList.add(MaterialComparisonBean.builder().material("碳钢").english("A216-WCA").chinese("WCA\nZG15\nGB 11352").build());
        castingList.add(MaterialComparisonBean.builder().material("碳钢").english("A216-WCB").chinese("WCB\nZG25\nGB 11352").build());
        castingList.add(MaterialComparisonBean.builder().material("碳钢").english("A216-WCC").chinese("WCC\nZG35\nGB 11352").build());
        castingList.add(MaterialComparisonBean.builder().material("碳钢").english("A352-LCB").chinese("").build());
        castingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A217-WC1").chinese("ZG20CrMo").build());
        castingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A217-WC6").chinese("WC6\nZG20CrMoV").build());
        castingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A217-WC9").chinese("WC9\nZG15Cr1Mo1V").build());
        castingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A217-C5").chinese("C5\nZG2Cr5Mo").build());
        castingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A217-C12").chinese("C12").build());
        castingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A352-LC1").chinese("").build());
        castingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A352-LC2").chinese("").build());
        castingList.add(MaterialComparisonBean.builder().material("低合金钢").english("A352-LC3").chinese("").build());
        castingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A217-CA15").chinese("ZG1Gr13\nGB 2100").build());
        castingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A351-CF3").chinese("CF3\nZG00Cr18Ni10\nGB 2100").build());
        castingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A351-CF8").chinese("CF8\nZG0Cr18Ni9\nGB 2100").build());
        castingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A351-CF3M").chinese("CF3M\nZG0Cr17Ni12Mo2").build());
        castingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A351-CF8M").chinese("CF8M\nZG0Cr18Ni12Mo2T\nGB 2100").build());
        castingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A351-CF8C").chinese("CF8C").build());
        castingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A351-CH20").chinese("").build());
        castingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A351-CK20").chinese("").build());
        castingList.add(MaterialComparisonBean.builder().material("不锈钢").english("A351-CN7M").chinese("CN7M").build());
        castingList.add(MaterialComparisonBean.builder().material("特殊合金").english("A494-M-35-1").chinese("").build());
        castingList.add(MaterialComparisonBean.builder().material("特殊合金").english("A494-CY40").chinese("").build());
        castingList.add(MaterialComparisonBean.builder().material("特殊合金").english("A494-CW-12MW").chinese("").build());

        // ductileIronStandardList becomes 铸铁. Every row has material "", so a search by group name
        // never matches here; only the english and chinese values can.
        final LinkedList<MaterialComparisonBean> ductileIronStandardList = new LinkedList<>();
        ductileIronStandardList.add(MaterialComparisonBean.builder().material("").english("A126 CL. A").chinese("HT150\nGB 9439").build());
        ductileIronStandardList.add(MaterialComparisonBean.builder().material("").english("A126 CL. B").chinese("HT200\nGB 9439").build());
        ductileIronStandardList.add(MaterialComparisonBean.builder().material("").english("A126 CL. C").chinese("HT300\nGB 9439").build());
        ductileIronStandardList.add(MaterialComparisonBean.builder().material("").english("A338").chinese("").build());
        ductileIronStandardList.add(MaterialComparisonBean.builder().material("").english("A395").chinese("").build());
        ductileIronStandardList.add(MaterialComparisonBean.builder().material("").english("A536-60-40-18").chinese("QT400-18\nGB 1348").build());
        ductileIronStandardList.add(MaterialComparisonBean.builder().material("").english("A536-65-45-12").chinese("").build());
        ductileIronStandardList.add(MaterialComparisonBean.builder().material("").english("A48 CL. No20A").chinese("HT150\nGB 9439").build());
        ductileIronStandardList.add(MaterialComparisonBean.builder().material("").english("A48 CL. No25A").chinese("HT200\nGB 9439").build());

        // boltList becomes 螺栓. Several chinese values here list both a grade and a standard, so a
        // query such as "GB 3077" returns A193-B7, A193-B16 and A320-L7 together.
        final LinkedList<MaterialComparisonBean> boltList = new LinkedList<>();
        boltList.add(MaterialComparisonBean.builder().material("碳钢").english("A370").chinese("BL3\nQ235-A\nGB 175\nGB 700").build());
        boltList.add(MaterialComparisonBean.builder().material("低合金钢").english("A193-B5").chinese("").build());
        boltList.add(MaterialComparisonBean.builder().material("低合金钢").english("A193-B7").chinese("35CrMo\n35CrMoA\nGB 3077").build());
        boltList.add(MaterialComparisonBean.builder().material("低合金钢").english("A193-B16").chinese("25Cr2MoVA\nGB 3077").build());
        boltList.add(MaterialComparisonBean.builder().material("低合金钢").english("A320-L7").chinese("35CrMo\nGB 3077").build());
        boltList.add(MaterialComparisonBean.builder().material("不锈钢").english("A193-B8").chinese("0Cr18Ni9\nGB 1220").build());
        boltList.add(MaterialComparisonBean.builder().material("不锈钢").english("A193-B8C").chinese("").build());
        boltList.add(MaterialComparisonBean.builder().material("不锈钢").english("A193-B8T").chinese("1Cr18Ni9Ti\nGB 1220").build());
        boltList.add(MaterialComparisonBean.builder().material("不锈钢").english("A193-B8M").chinese("0Cr18Ni12Mo2Ti\nGB 1220").build());

        // nutList becomes 螺母. Its A194-4 row packs two designations into one english value, and
        // the filter finds it by either one.
        final LinkedList<MaterialComparisonBean> nutList = new LinkedList<>();
        nutList.add(MaterialComparisonBean.builder().material("碳钢").english("A563-A").chinese("Q235-A\nBL2\nGB 700\nGB 715").build());
        nutList.add(MaterialComparisonBean.builder().material("碳钢").english("A194-2H").chinese("35\nGB 699").build());
        nutList.add(MaterialComparisonBean.builder().material("低合金钢").english("A194-3").chinese("").build());
        nutList.add(MaterialComparisonBean.builder().material("低合金钢").english("A194-4\nA194-7").chinese("35CrMo\n35CrMoA\nGB 699").build());
        nutList.add(MaterialComparisonBean.builder().material("不锈钢").english("A194-8").chinese("0Cr18Ni9\nGB 1220").build());
        nutList.add(MaterialComparisonBean.builder().material("不锈钢").english("A194-8C").chinese("1Cr18Ni11Nb\nGB 1200").build());
        nutList.add(MaterialComparisonBean.builder().material("不锈钢").english("A194-8T").chinese("1Cr18Ni9Ti\nGB 1220").build());
        nutList.add(MaterialComparisonBean.builder().material("不锈钢").english("A194-8M").chinese("0Cr18Ni12Mo2Ti\nGB 1220").build());

        // The insertion order here sets both the display order and the order of filtered results.
        // Putting an existing key again would replace its list but keep its first position, since
        // a LinkedHashMap keeps insertion order on re-insert.
        categories.put("管子", modelList);
        categories.put("板材", boardList);
        categories.put("管件", pipeList);
        categories.put("锻件", forgingList);
        categories.put("铸件", castingList);
        categories.put("铸铁", ductileIronStandardList);
        categories.put("螺栓", boltList);
        categories.put("螺母", nutList);

        // The adapter is built only after all eight groups are in the map. It receives the
        // categories map itself, and that same instance is passed back through setGroups whenever
        // the query is cleared.
        adapter = new MaterialComparisonAdapter(MaterialComparisonActivity.this, categories);
        // A vertical LinearLayoutManager is attached before the adapter. A RecyclerView with no
        // layout manager lays out no rows at all.
        materialRv.setLayoutManager(new LinearLayoutManager(MaterialComparisonActivity.this));
        materialRv.setAdapter(adapter);
    }

    /**
     * Reads adapter from the field each time a query changes, so it relies on initData having
     * assigned it before the user can type.
     */
    private void initListeners() {
        // The back arrow goes through onBackClick, which only finishes this activity.
        backIv.setOnClickListener(v -> MaterialComparisonActivity.this.onBackClick(v));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView's default behavior.
                // Filtering has already been done on each text change, so a submit adds nothing
                // here.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change rebuilds the list from the full data: empty text, such as after
                // clearing the field, restores the categories map itself, and any other text is
                // filtered from it. Typing "t", then "tp", then "tp3" calls filterMaterials three
                // times, each time scanning all eight groups.
                if (ObjectUtils.isEmpty(newText)) {
                    adapter.setGroups(categories);
                } else {
                    Map<String, List<MaterialComparisonBean>> filteredCategories = MaterialComparisonActivity.this.filterMaterials(newText);
                    // The adapter is handed a new map on every keystroke. Nothing here keeps that
                    // map after the call, so the next change starts again from categories.
                    adapter.setGroups(filteredCategories);
                }
                // Returning false tells SearchView this listener did not fully handle the change,
                // so it may still run its own default action.
                return false;
            }
        });
    }

    /**
     * The View argument is the clicked back arrow and is never read. The method closes the screen
     * through finish().
     */
    private void onBackClick(View view) {
        finish();
    }
}
