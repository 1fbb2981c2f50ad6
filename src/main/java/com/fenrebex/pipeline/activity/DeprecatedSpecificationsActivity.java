/*
 * Shows one list of five-column rows that can be switched between a metric set and an imperial set
 * of the same sizes. Each row starts as a five-string array field. setupTables wraps those arrays
 * into metricRows and imperialRows, turns every row into a SpecificationsBean, and gives the
 * metric beans to a SpecificationsAdapter on the RecyclerView. setupListeners then makes the back
 * arrow close the screen and makes each unit label swap the adapter's items and both labels'
 * backgrounds. onCreate fixes the order of these steps: inflate the layout, bind the views, build
 * the tables, then attach the listeners.
 */
package com.fenrebex.pipeline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.SpecificationsAdapter;
import com.fenrebex.pipeline.bean.SpecificationsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.core.ResourceUtils;

/**
 * Activity that owns both row sets, both bean lists and the adapter. Its view fields are filled by
 * DeprecatedSpecificationsActivity_ViewBinding when ButterKnife.bind runs in onCreate, so they are
 * null before that call and null again after unbind.
 */
public class DeprecatedSpecificationsActivity extends AppCompatActivity {

    /**
     * Back control; its only click action is onBackClick, which calls finish().
     */
    @BindView(R.id.l5)
    public ImageView backIv;

    /**
     * Metric unit label. A click runs selectMm, which points the adapter at metricSpecs and gives
     * this label the g1 background.
     */
    @BindView(R.id.Bg)
    public TextView specificationsMmTv;

    /**
     * Imperial unit label. A click runs selectInch, which points the adapter at imperialSpecs and
     * gives this label the g1 background while the metric label gets f1.
     */
    @BindView(R.id.Ag)
    public TextView specificationsInchTv;

    /**
     * List view that setupTables fills with a LinearLayoutManager and the adapter; it must already
     * be bound when setupTables runs, or the setLayoutManager call throws a NullPointerException.
     */
    @BindView(R.id.rb)
    public RecyclerView specificationRv;

    @BindView(R.id.Od)
    public TableLayout headTl;

    @BindView(R.id.Nd)
    public TableLayout bodyTl;

    /**
     * Stays null until setupTables assigns it. selectMm and selectInch call setItems on it, so any
     * click before setupTables has run would throw a NullPointerException.
     */
    public SpecificationsAdapter adapter;

    /**
     * One fixed-size list per metric array, in the order setupTables adds them. In each row, index
     * 0 goes to dn, 1 to nps, 2 to outerDiameter, 3 to shortLength and 4 to longLength.
     */
    public final List<List<String>> metricRows = new ArrayList<>();
    /**
     * Imperial rows with the same five-column layout. They are added in the same dn sequence as
     * the metric rows, so the i-th rows of the two lists share a dn value.
     */
    public final List<List<String>> imperialRows = new ArrayList<>();

    /**
     * Beans built from metricRows in the same order. The adapter is created with this list, and
     * selectMm hands it back each time the metric label is clicked.
     */
    public final List<SpecificationsBean> metricSpecs = new LinkedList<>();
    /**
     * Beans built from imperialRows in the same order. This list reaches the adapter only through
     * selectInch.
     */
    public final List<SpecificationsBean> imperialSpecs = new LinkedList<>();

    /**
     * Each metric array holds five strings in column order. This one becomes dn "15", nps "1/2",
     * outerDiameter "21.3", shortLength "18.67" and longLength "28". Values stay text throughout,
     * so nothing in this class parses forms such as "1 1/4" or "21.3".
     */
    public final String[] mmRowDn15Od21_3 = {"15", "1/2", "21.3", "18.67", "28"};
    public final String[] mmRowDn20Od26_9 = {"20", "3/4", "26.9", "19.33", "29"};
    public final String[] mmRowDn25Od30 = {"25", "1", "30", "22.33", "33.5"};
    public final String[] mmRowDn25Od33_4 = {"25", "1", "33.4", "25.4", "38.1"};
    public final String[] mmRowDn25Od33_7 = {"25", "1", "33.7", "25.4", "38.1"};
    public final String[] mmRowDn32Od38 = {"32", "1 1/4", "38", "30", "45"};
    public final String[] mmRowDn32Od42_16 = {"32", "1 1/4", "42.16", "32", "48"};
    public final String[] mmRowDn32Od42_4 = {"32", "1 1/4", "42.4", "32", "48"};
    public final String[] mmRowDn40Od44_5 = {"40", "1 1/2", "44.5", "34", "51"};
    public final String[] mmRowDn40Od48_26 = {"40", "1 1/2", "48.26", "38.1", "57.15"};
    public final String[] mmRowDn40Od48_3 = {"40", "1 1/2", "48.3", "38.1", "57.15"};
    public final String[] mmRowDn50Od57 = {"50", "2", "57", "48", "72"};
    public final String[] mmRowDn50Od60_3 = {"50", "2", "60.3", "50.67", "76"};
    public final String[] mmRowDn50Od63_5 = {"50", "2", "63.5", "55", "82.5"};
    public final String[] mmRowDn65Od70 = {"65", "2 1/2", "70", "61.33", "92"};
    public final String[] mmRowDn65Od73_03 = {"65", "2 1/2", "73.03", "63.5", "95.25"};
    public final String[] mmRowDn65Od76_1 = {"65", "2 1/2", "76.1", "63.5", "95.25"};
    public final String[] mmRowDn80Od82_5 = {"80", "3", "82.5", "71.67", "107.5"};
    public final String[] mmRowDn80Od88_9 = {"80", "3", "88.9", "76.2", "114.3"};
    public final String[] mmRowDn90Od101_6 = {"90", "3 1/2", "101.6", "88.9", "133.35"};
    public final String[] mmRowDn100Od104 = {"100", "4", "104", "100", "150"};
    public final String[] mmRowDn100Od108 = {"100", "4", "108", "95", "142.5"};
    public final String[] mmRowDn100Od114_3 = {"100", "4", "114.3", "101.6", "152.4"};
    public final String[] mmRowDn125Od127 = {"125", "5", "127", "116.67", "175"};
    public final String[] mmRowDn125Od133 = {"125", "5", "133", "120.67", "181"};
    public final String[] mmRowDn125Od139_7 = {"125", "5", "139.7", "127", "190.5"};
    public final String[] mmRowDn125Od141_3 = {"125", "5", "141.3", "127", "190.5"};
    public final String[] mmRowDn150Od152_4 = {"150", "6", "152.4", "143.33", "215"};
    public final String[] mmRowDn150Od154 = {"150", "6", "154", "150", "225"};
    public final String[] mmRowDn150Od165_1 = {"150", "6", "165.1", "153.33", "230"};
    /**
     * Declared after the 165.1 row. setupTables also adds it after that row, so within the dn 150
     * group the displayed outer diameters run 152.4, 154, 165.1, 159, 168.3, and they are not
     * sorted.
     */
    public final String[] mmRowDn150Od159 = {"150", "6", "159", "144", "216"};
    public final String[] mmRowDn150Od168_3 = {"150", "6", "168.3", "152.4", "228.6"};
    public final String[] mmRowDn200Od204 = {"200", "8", "204", "200", "300"};
    public final String[] mmRowDn200Od219_1 = {"200", "8", "219.1", "203.2", "304.8"};
    public final String[] mmRowDn250Od267 = {"250", "10", "267", "252", "378"};
    public final String[] mmRowDn250Od273 = {"250", "10", "273", "254", "381"};
    public final String[] mmRowDn300Od318 = {"300", "12", "318", "303.33", "455"};
    public final String[] mmRowDn300Od323_9 = {"300", "12", "323.9", "303.33", "455"};
    public final String[] mmRowDn350Od355_6 = {"350", "14", "355.6", "355.6", "533.4"};
    public final String[] mmRowDn350Od368 = {"350", "14", "368", "355.67", "533.5"};
    public final String[] mmRowDn400Od406_4 = {"400", "16", "406.4", "406.4", "609.6"};
    public final String[] mmRowDn400Od419 = {"400", "16", "419", "406.33", "609.5"};
    public final String[] mmRowDn450Od457_2 = {"450", "18", "457.2", "457.2", "685.8"};
    public final String[] mmRowDn450Od457 = {"450", "18", "457", "457.33", "686"};
    public final String[] mmRowDn500Od508 = {"500", "20", "508", "508", "762"};
    public final String[] mmRowDn500Od521 = {"500", "20", "521", "498.33", "747.5"};
    public final String[] mmRowDn550Od558_8 = {"550", "22", "558.8", "558.8", "838.2"};
    public final String[] mmRowDn600Od609_6 = {"600", "24", "609.6", "609.6", "914.4"};
    public final String[] mmRowDn650Od660_4 = {"650", "26", "660.4", "660.4", "990.6"};
    public final String[] mmRowDn700Od711_2 = {"700", "28", "711.2", "711.2", "1066.8"};
    public final String[] mmRowDn750Od762 = {"750", "30", "762", "762", "1143"};
    public final String[] mmRowDn800Od812_8 = {"800", "32", "812.8", "812.8", "1219.2"};
    public final String[] mmRowDn850Od863_6 = {"850", "34", "863.6", "863.6", "1295.4"};
    public final String[] mmRowDn900Od914_4 = {"900", "36", "914.4", "914.4", "1371.6"};
    public final String[] mmRowDn950Od965_2 = {"950", "38", "965.2", "965.2", "1447.8"};
    public final String[] mmRowDn1000Od1016 = {"1000", "40", "1016", "1016", "1524"};
    public final String[] mmRowDn1050Od1067 = {"1050", "42", "1067", "1067", "1600"};
    public final String[] mmRowDn1100Od1118 = {"1100", "44", "1118", "1118", "1676"};
    public final String[] mmRowDn1150Od1168 = {"1150", "46", "1168", "1168", "1753"};
    public final String[] mmRowDn1200Od1219 = {"1200", "48", "1219", "1219", "1829"};
    public final String[] mmRowDn1300Od1321 = {"1300", "52", "1321", "1321", "1981"};
    public final String[] mmRowDn1400Od1422 = {"1400", "56", "1422", "1420", "2134"};
    public final String[] mmRowDn1500Od1524 = {"1500", "60", "1524", "1524", "2286"};
    public final String[] mmRowDn1600Od1620 = {"1600", "64", "1620", "1620", "2438"};
    public final String[] mmRowDn1700Od1727 = {"1700", "68", "1727", "1727", "2591"};
    public final String[] mmRowDn1800Od1820 = {"1800", "72", "1820", "1827", "2743"};
    public final String[] mmRowDn2000Od2020 = {"2000", "80", "2020", "2032", "3048"};

    /**
     * Imperial arrays use the same five-column layout as the metric ones. This one becomes dn
     * "15", nps "1/2", outerDiameter "0.838", shortLength "0.73" and longLength "1.1".
     */
    public final String[] inRowDn15Od0_838 = {"15", "1/2", "0.838", "0.73", "1.1"};
    public final String[] inRowDn20Od1_059 = {"20", "3/4", "1.059", "0.76", "1.141"};
    public final String[] inRowDn25Od1_181 = {"25", "1", "1.181", "0.88", "1.319"};
    public final String[] inRowDn25Od1_315 = {"25", "1", "1.315", "1", "1.5"};
    public final String[] inRowDn25Od1_327 = {"25", "1", "1.327", "1", "1.5"};
    public final String[] inRowDn32Od1_496 = {"32", "1 1/4", "1.496", "1.18", "1.772"};
    public final String[] inRowDn32Od1_66 = {"32", "1 1/4", "1.66", "1.25", "1.875"};
    public final String[] inRowDn32Od1_669 = {"32", "1 1/4", "1.669", "1.25", "1.875"};
    public final String[] inRowDn40Od1_752 = {"40", "1 1/2", "1.752", "1.34", "2.008"};
    public final String[] inRowDn40Od1_9 = {"40", "1 1/2", "1.9", "1.5", "2.25"};
    public final String[] inRowDn40Od1_902 = {"40", "1 1/2", "1.902", "1.5", "2.25"};
    public final String[] inRowDn50Od2_244 = {"50", "2", "2.244", "1.89", "2.835"};
    public final String[] inRowDn50Od2_374 = {"50", "2", "2.374", "2", "3"};
    public final String[] inRowDn50Od2_5 = {"50", "2", "2.5", "2.17", "3.248"};
    public final String[] inRowDn65Od2_756 = {"65", "2 1/2", "2.756", "2.41", "3.622"};
    public final String[] inRowDn65Od2_875 = {"65", "2 1/2", "2.875", "2.5", "3.75"};
    public final String[] inRowDn65Od2_996 = {"65", "2 1/2", "2.996", "2.5", "3.75"};
    public final String[] inRowDn80Od3_248 = {"80", "3", "3.248", "2.82", "4.232"};
    public final String[] inRowDn80Od3_5 = {"80", "3", "3.5", "3", "4.5"};
    public final String[] inRowDn90Od4 = {"90", "3 1/2", "4", "3.5", "5.25"};
    public final String[] inRowDn100Od4_094 = {"100", "4", "4.094", "3.94", "5.906"};
    public final String[] inRowDn100Od4_252 = {"100", "4", "4.252", "3.74", "5.61"};
    public final String[] inRowDn100Od4_5 = {"100", "4", "4.5", "4", "6"};
    public final String[] inRowDn125Od5 = {"125", "5", "5", "4.59", "6.89"};
    public final String[] inRowDn125Od5_236 = {"125", "5", "5.236", "4.75", "7.126"};
    public final String[] inRowDn125Od5_5 = {"125", "5", "5.5", "5", "7.5"};
    public final String[] inRowDn125Od5_563 = {"125", "5", "5.563", "5", "7.5"};
    public final String[] inRowDn150Od6 = {"150", "6", "6", "5.64", "8.465"};
    public final String[] inRowDn150Od6_062 = {"150", "6", "6.062", "5.91", "8.858"};
    /**
     * As with the metric dn 150 group, the add order in setupTables puts 6.5 before 6.26, so this
     * group's outer diameters are not sorted either.
     */
    public final String[] inRowDn150Od6_5 = {"150", "6", "6.5", "6.04", "9.055"};
    public final String[] inRowDn150Od6_26 = {"150", "6", "6.26", "5.67", "8.504"};
    public final String[] inRowDn150Od6_626 = {"150", "6", "6.626", "6", "9"};
    public final String[] inRowDn200Od8_031 = {"200", "8", "8.031", "7.87", "11.811"};
    public final String[] inRowDn200Od8_626 = {"200", "8", "8.626", "8", "12"};
    public final String[] inRowDn250Od10_512 = {"250", "10", "10.512", "9.92", "14.882"};
    public final String[] inRowDn250Od10_748 = {"250", "10", "10.748", "10", "15"};
    public final String[] inRowDn300Od12_52 = {"300", "12", "12.52", "11.94", "17.913"};
    public final String[] inRowDn300Od12_752 = {"300", "12", "12.752", "12", "18"};
    public final String[] inRowDn350Od14 = {"350", "14", "14", "14", "21"};
    public final String[] inRowDn350Od14_488 = {"350", "14", "14.488", "14", "21.004"};
    public final String[] inRowDn400Od16 = {"400", "16", "16", "16", "24"};
    public final String[] inRowDn400Od16_496 = {"400", "16", "16.496", "16", "23.996"};
    public final String[] inRowDn450Od18 = {"450", "18", "18", "18", "27"};
    public final String[] inRowDn450Od17_992 = {"450", "18", "17.992", "18.01", "27.008"};
    public final String[] inRowDn500Od20 = {"500", "20", "20", "20", "30"};
    public final String[] inRowDn500Od20_512 = {"500", "20", "20.512", "19.62", "29.429"};
    public final String[] inRowDn550Od22 = {"550", "22", "22", "22", "33"};
    public final String[] inRowDn600Od24 = {"600", "24", "24", "24", "36"};
    public final String[] inRowDn650Od26 = {"650", "26", "26", "26", "39"};
    public final String[] inRowDn700Od28 = {"700", "28", "28", "28", "42"};
    public final String[] inRowDn750Od30 = {"750", "30", "30", "30", "45"};
    public final String[] inRowDn800Od32 = {"800", "32", "32", "32", "48"};
    public final String[] inRowDn850Od34 = {"850", "34", "34", "34", "51"};
    public final String[] inRowDn900Od36 = {"900", "36", "36", "36", "54"};
    public final String[] inRowDn950Od38 = {"950", "38", "38", "38", "57"};
    public final String[] inRowDn1000Od40 = {"1000", "40", "40", "40", "60"};
    public final String[] inRowDn1050Od42_007 = {"1050", "42", "42.007", "42.007", "62.992"};
    public final String[] inRowDn1100Od44_015 = {"1100", "44", "44.015", "44.015", "65.984"};
    public final String[] inRowDn1150Od45_984 = {"1150", "46", "45.984", "45.984", "69.015"};
    public final String[] inRowDn1200Od47_992 = {"1200", "48", "47.992", "47.992", "72.007"};
    public final String[] inRowDn1300Od52_007 = {"1300", "52", "52.007", "52.007", "77.992"};
    public final String[] inRowDn1400Od55_984 = {"1400", "56", "55.984", "55.905", "84.015"};
    public final String[] inRowDn1500Od60 = {"1500", "60", "60", "60", "90"};
    public final String[] inRowDn1600Od63_779 = {"1600", "64", "63.779", "63.779", "95.984"};
    public final String[] inRowDn1700Od67_992 = {"1700", "68", "67.992", "67.992", "102.007"};
    public final String[] inRowDn1800Od71_653 = {"1800", "72", "71.653", "71.929", "107.992"};
    public final String[] inRowDn2000Od79_527 = {"2000", "80", "79.527", "80", "120"};

    /**
     * Builds both bean lists and attaches the metric list to the RecyclerView. It only appends and
     * never clears, so a second call on the same instance would double every list and replace the
     * adapter. onCreate calls it once, after ButterKnife.bind has set specificationRv.
     */
    public final void setupTables() {
        // 填充公制数据行
        metricRows.add(Arrays.asList(mmRowDn15Od21_3));
        // The order of these add calls, not the order of the field declarations, decides display
        // order. There are 67 metric rows in all.
        metricRows.add(Arrays.asList(mmRowDn20Od26_9));
        metricRows.add(Arrays.asList(mmRowDn25Od30));
        metricRows.add(Arrays.asList(mmRowDn25Od33_4));
        metricRows.add(Arrays.asList(mmRowDn25Od33_7));
        metricRows.add(Arrays.asList(mmRowDn32Od38));
        metricRows.add(Arrays.asList(mmRowDn32Od42_16));
        metricRows.add(Arrays.asList(mmRowDn32Od42_4));
        metricRows.add(Arrays.asList(mmRowDn40Od44_5));
        metricRows.add(Arrays.asList(mmRowDn40Od48_26));
        metricRows.add(Arrays.asList(mmRowDn40Od48_3));
        metricRows.add(Arrays.asList(mmRowDn50Od57));
        metricRows.add(Arrays.asList(mmRowDn50Od60_3));
        metricRows.add(Arrays.asList(mmRowDn50Od63_5));
        metricRows.add(Arrays.asList(mmRowDn65Od70));
        metricRows.add(Arrays.asList(mmRowDn65Od73_03));
        metricRows.add(Arrays.asList(mmRowDn65Od76_1));
        metricRows.add(Arrays.asList(mmRowDn80Od82_5));
        metricRows.add(Arrays.asList(mmRowDn80Od88_9));
        metricRows.add(Arrays.asList(mmRowDn90Od101_6));
        metricRows.add(Arrays.asList(mmRowDn100Od104));
        metricRows.add(Arrays.asList(mmRowDn100Od108));
        metricRows.add(Arrays.asList(mmRowDn100Od114_3));
        metricRows.add(Arrays.asList(mmRowDn125Od127));
        metricRows.add(Arrays.asList(mmRowDn125Od133));
        metricRows.add(Arrays.asList(mmRowDn125Od139_7));
        metricRows.add(Arrays.asList(mmRowDn125Od141_3));
        metricRows.add(Arrays.asList(mmRowDn150Od152_4));
        metricRows.add(Arrays.asList(mmRowDn150Od154));
        metricRows.add(Arrays.asList(mmRowDn150Od165_1));
        metricRows.add(Arrays.asList(mmRowDn150Od159));
        metricRows.add(Arrays.asList(mmRowDn150Od168_3));
        metricRows.add(Arrays.asList(mmRowDn200Od204));
        metricRows.add(Arrays.asList(mmRowDn200Od219_1));
        metricRows.add(Arrays.asList(mmRowDn250Od267));
        metricRows.add(Arrays.asList(mmRowDn250Od273));
        metricRows.add(Arrays.asList(mmRowDn300Od318));
        metricRows.add(Arrays.asList(mmRowDn300Od323_9));
        metricRows.add(Arrays.asList(mmRowDn350Od355_6));
        metricRows.add(Arrays.asList(mmRowDn350Od368));
        metricRows.add(Arrays.asList(mmRowDn400Od406_4));
        metricRows.add(Arrays.asList(mmRowDn400Od419));
        metricRows.add(Arrays.asList(mmRowDn450Od457_2));
        metricRows.add(Arrays.asList(mmRowDn450Od457));
        metricRows.add(Arrays.asList(mmRowDn500Od508));
        metricRows.add(Arrays.asList(mmRowDn500Od521));
        metricRows.add(Arrays.asList(mmRowDn550Od558_8));
        metricRows.add(Arrays.asList(mmRowDn600Od609_6));
        metricRows.add(Arrays.asList(mmRowDn650Od660_4));
        metricRows.add(Arrays.asList(mmRowDn700Od711_2));
        metricRows.add(Arrays.asList(mmRowDn750Od762));
        metricRows.add(Arrays.asList(mmRowDn800Od812_8));
        metricRows.add(Arrays.asList(mmRowDn850Od863_6));
        metricRows.add(Arrays.asList(mmRowDn900Od914_4));
        metricRows.add(Arrays.asList(mmRowDn950Od965_2));
        metricRows.add(Arrays.asList(mmRowDn1000Od1016));
        metricRows.add(Arrays.asList(mmRowDn1050Od1067));
        metricRows.add(Arrays.asList(mmRowDn1100Od1118));
        metricRows.add(Arrays.asList(mmRowDn1150Od1168));
        metricRows.add(Arrays.asList(mmRowDn1200Od1219));
        metricRows.add(Arrays.asList(mmRowDn1300Od1321));
        metricRows.add(Arrays.asList(mmRowDn1400Od1422));
        metricRows.add(Arrays.asList(mmRowDn1500Od1524));
        metricRows.add(Arrays.asList(mmRowDn1600Od1620));
        metricRows.add(Arrays.asList(mmRowDn1700Od1727));
        metricRows.add(Arrays.asList(mmRowDn1800Od1820));
        metricRows.add(Arrays.asList(mmRowDn2000Od2020));

        // 填充英制数据行
        imperialRows.add(Arrays.asList(inRowDn15Od0_838));
        // The imperial rows follow the same dn sequence as the metric block, 67 rows in all, so
        // switching units keeps the same number of rows.
        imperialRows.add(Arrays.asList(inRowDn20Od1_059));
        imperialRows.add(Arrays.asList(inRowDn25Od1_181));
        imperialRows.add(Arrays.asList(inRowDn25Od1_315));
        imperialRows.add(Arrays.asList(inRowDn25Od1_327));
        imperialRows.add(Arrays.asList(inRowDn32Od1_496));
        imperialRows.add(Arrays.asList(inRowDn32Od1_66));
        imperialRows.add(Arrays.asList(inRowDn32Od1_669));
        imperialRows.add(Arrays.asList(inRowDn40Od1_752));
        imperialRows.add(Arrays.asList(inRowDn40Od1_9));
        imperialRows.add(Arrays.asList(inRowDn40Od1_902));
        imperialRows.add(Arrays.asList(inRowDn50Od2_244));
        imperialRows.add(Arrays.asList(inRowDn50Od2_374));
        imperialRows.add(Arrays.asList(inRowDn50Od2_5));
        imperialRows.add(Arrays.asList(inRowDn65Od2_756));
        imperialRows.add(Arrays.asList(inRowDn65Od2_875));
        imperialRows.add(Arrays.asList(inRowDn65Od2_996));
        imperialRows.add(Arrays.asList(inRowDn80Od3_248));
        imperialRows.add(Arrays.asList(inRowDn80Od3_5));
        imperialRows.add(Arrays.asList(inRowDn90Od4));
        imperialRows.add(Arrays.asList(inRowDn100Od4_094));
        imperialRows.add(Arrays.asList(inRowDn100Od4_252));
        imperialRows.add(Arrays.asList(inRowDn100Od4_5));
        imperialRows.add(Arrays.asList(inRowDn125Od5));
        imperialRows.add(Arrays.asList(inRowDn125Od5_236));
        imperialRows.add(Arrays.asList(inRowDn125Od5_5));
        imperialRows.add(Arrays.asList(inRowDn125Od5_563));
        imperialRows.add(Arrays.asList(inRowDn150Od6));
        imperialRows.add(Arrays.asList(inRowDn150Od6_062));
        imperialRows.add(Arrays.asList(inRowDn150Od6_5));
        imperialRows.add(Arrays.asList(inRowDn150Od6_26));
        imperialRows.add(Arrays.asList(inRowDn150Od6_626));
        imperialRows.add(Arrays.asList(inRowDn200Od8_031));
        imperialRows.add(Arrays.asList(inRowDn200Od8_626));
        imperialRows.add(Arrays.asList(inRowDn250Od10_512));
        imperialRows.add(Arrays.asList(inRowDn250Od10_748));
        imperialRows.add(Arrays.asList(inRowDn300Od12_52));
        imperialRows.add(Arrays.asList(inRowDn300Od12_752));
        imperialRows.add(Arrays.asList(inRowDn350Od14));
        imperialRows.add(Arrays.asList(inRowDn350Od14_488));
        imperialRows.add(Arrays.asList(inRowDn400Od16));
        imperialRows.add(Arrays.asList(inRowDn400Od16_496));
        imperialRows.add(Arrays.asList(inRowDn450Od18));
        imperialRows.add(Arrays.asList(inRowDn450Od17_992));
        imperialRows.add(Arrays.asList(inRowDn500Od20));
        imperialRows.add(Arrays.asList(inRowDn500Od20_512));
        imperialRows.add(Arrays.asList(inRowDn550Od22));
        imperialRows.add(Arrays.asList(inRowDn600Od24));
        imperialRows.add(Arrays.asList(inRowDn650Od26));
        imperialRows.add(Arrays.asList(inRowDn700Od28));
        imperialRows.add(Arrays.asList(inRowDn750Od30));
        imperialRows.add(Arrays.asList(inRowDn800Od32));
        imperialRows.add(Arrays.asList(inRowDn850Od34));
        imperialRows.add(Arrays.asList(inRowDn900Od36));
        imperialRows.add(Arrays.asList(inRowDn950Od38));
        imperialRows.add(Arrays.asList(inRowDn1000Od40));
        imperialRows.add(Arrays.asList(inRowDn1050Od42_007));
        imperialRows.add(Arrays.asList(inRowDn1100Od44_015));
        imperialRows.add(Arrays.asList(inRowDn1150Od45_984));
        imperialRows.add(Arrays.asList(inRowDn1200Od47_992));
        imperialRows.add(Arrays.asList(inRowDn1300Od52_007));
        imperialRows.add(Arrays.asList(inRowDn1400Od55_984));
        imperialRows.add(Arrays.asList(inRowDn1500Od60));
        imperialRows.add(Arrays.asList(inRowDn1600Od63_779));
        imperialRows.add(Arrays.asList(inRowDn1700Od67_992));
        imperialRows.add(Arrays.asList(inRowDn1800Od71_653));
        imperialRows.add(Arrays.asList(inRowDn2000Od79_527));

        // 转换为 SpecificationsBean
        for (List<String> row : metricRows) {
            // Copies the five columns by fixed index into a bean. A row shorter than five elements
            // would throw IndexOutOfBoundsException from get, and each array above holds exactly
            // five strings.
            metricSpecs.add(SpecificationsBean.builder()
                    .dn(row.get(0))
                    .nps(row.get(1))
                    .outerDiameter(row.get(2))
                    .shortLength(row.get(3))
                    .longLength(row.get(4))
                    .build());
        }

        // Same index-to-field mapping as the metric loop, so the adapter sees both lists in the
        // same shape.
        for (List<String> row : imperialRows) {
            // For example, inRowDn25Od1_315 becomes dn "25", nps "1", outerDiameter "1.315",
            // shortLength "1" and longLength "1.5".
            imperialSpecs.add(SpecificationsBean.builder()
                    .dn(row.get(0))
                    .nps(row.get(1))
                    .outerDiameter(row.get(2))
                    .shortLength(row.get(3))
                    .longLength(row.get(4))
                    .build());
        }

        // 初始化适配器
        adapter = new SpecificationsAdapter(this, metricSpecs);
        // The adapter starts on metricSpecs, so the metric set is shown before any label is
        // clicked. LinearLayoutManager with no orientation argument stacks the rows vertically.
        specificationRv.setLayoutManager(new LinearLayoutManager(this));
        specificationRv.setAdapter(adapter);
    }


    /**
     * Registers the click handlers as method references bound to this instance. The handlers read
     * adapter only when a click happens, so setupTables must have run by then; onCreate ensures
     * that by calling setupTables first.
     */
    public final void setupListeners() {
        backIv.setOnClickListener(this::onBackClick);
        specificationsMmTv.setOnClickListener(this::selectMm);
        specificationsInchTv.setOnClickListener(this::selectInch);

    }

    /**
     * Ends the activity. Nothing is saved or cleared here, because the row lists live only in this
     * instance.
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Shows the metric beans and gives the metric label g1 and the imperial label f1. No mode flag
     * is kept, so clicking the same label twice just repeats the same calls. The current mode can
     * be seen only through which label has g1.
     */
    private void selectMm(View view) {
        adapter.setItems(metricSpecs);
        specificationsMmTv.setBackground(ResourceUtils.getDrawable(R.drawable.g1));
        specificationsInchTv.setBackground(ResourceUtils.getDrawable(R.drawable.f1));
    }

    /**
     * Mirror of selectMm with the two backgrounds swapped and imperialSpecs handed to the adapter.
     * Here the backgrounds change before the items, the reverse of selectMm's order; the two steps
     * do not depend on each other.
     */
    private void selectInch(View view) {
        specificationsMmTv.setBackground(ResourceUtils.getDrawable(R.drawable.f1));
        specificationsInchTv.setBackground(ResourceUtils.getDrawable(R.drawable.g1));
        adapter.setItems(imperialSpecs);
    }

    /**
     * The order of steps matters. The layout must exist before binding, binding must come before
     * setupTables touches specificationRv, and the adapter must exist before any click handler can
     * run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout Z must contain views with ids l5, Bg, Ag, rb, Od and Nd of the bound types, or
        // the next line throws.
        setContentView(R.layout.Z);
        // For an Activity, ButterKnife builds DeprecatedSpecificationsActivity_ViewBinding with
        // the window's decor view as the root. That fills all six view fields before setupTables
        // runs.
        ButterKnife.bind(this);
        // Runs only on creation, so each new instance builds its tables once, from the field
        // arrays.
        setupTables();
        setupListeners();
    }
}
