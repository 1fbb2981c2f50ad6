/*
 * Hosts one of many calculator models, chosen from the intent's "type" and "name" extras, and
 * wraps it with quota gating, full-screen ads, sharing and per-calculator history. onCreate binds
 * every view, wires the buttons and field watchers, and builds a DiagramRenderer model that it
 * attaches with bindActivity(this). It then prepares the history dialog and preloads an ad. A
 * calculate tap runs performCalculation, which hides the keyboard, passes checkCalculateAllowed,
 * counts the call for ads, reports usage, runs the model and saves history. rewardPending and
 * quotaGranted link the share listener to the quota check, and historyDirty links the result
 * callbacks (onFieldTextChanged, onTripleResult and the rest) to saveHistory. History records are
 * filtered by currentCalculatorKey and restored into views by their ids.
 */
package com.fenrebex.pipeline.calculate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.LoginActivity;
import com.fenrebex.pipeline.activity.NewSpecificationsActivity;
import com.fenrebex.pipeline.activity.OpenVipActivity;
import com.fenrebex.pipeline.adapter.CalculationHistoryAdapter;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.CalculationHistoryItem;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cz.msebera.android.httpclient.Header;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.AnyAngleBendCalc;
import app.core.ApiConstants;
import app.core.Bend45Calc;
import app.core.Bend45InstallCalc;
import app.core.Bend45SimpleCalc;
import app.core.BendCalculator;
import app.core.BendCalculator2;
import app.core.BendCalculator3;
import app.core.BendCalculator4;
import app.core.BendCalculator5;
import app.core.BendCalculator6;
import app.core.BendOffsetCalculator;
import app.core.BendRadiusCalc;
import app.core.BigElbowCutCalc;
import app.core.CalculationHistoryStore;
import app.core.CenterOffsetCalc;
import app.core.CrossInnerSaddleCalc;
import app.core.DiagramRenderer;
import app.core.DiffDiaCalc;
import app.core.DiffDiaOffsetCalc;
import app.core.DoubleRadius45OffsetCalc;
import app.core.DoubleRadiusAngleCalc;
import app.core.DoubleRadiusBendCalc;
import app.core.DoubleRadiusCenterCalc;
import app.core.DoubleRadiusMiterCalc;
import app.core.DoubleRadiusNoCenterCalc;
import app.core.EccentricReducerStripCalc;
import app.core.EccentricSaddleCalc;
import app.core.ElbowBend45Calc;
import app.core.ElbowBendFullCalc;
import app.core.ElbowBendSimpleCalc;
import app.core.ElbowPresenter;
import app.core.FieldTextWatcher;
import app.core.InstallDistanceCalc;
import app.core.StringConcat;
import app.core.KnownAngleBendCalc;
import app.core.KnownInnerArcCalc;
import app.core.KnownInnerChordCalc;
import app.core.KnownOffsetBendCalc;
import app.core.KnownOuterArcCalc;
import app.core.KnownOuterChordCalc;
import app.core.KnownVerticalCalc;
import app.core.LShapeSupportCalc;
import app.core.MainAngleDistanceCalc;
import app.core.OffsetBendCalculator;
import app.core.OffsetBendCalculator2;
import app.core.OffsetBendCalculator3;
import app.core.OffsetBendCalculator4;
import app.core.OffsetCalculator;
import app.core.ParallelDeadCalc;
import app.core.ParallelLiveCalc;
import app.core.PipeBendCalculator;
import app.core.PipeBendCalculator2;
import app.core.PipeBendCalculator3;
import app.core.PipeBendCalculator4;
import app.core.PipeExpansionCalculator;
import app.core.PipeSaddleCalculator;
import app.core.PipeSupportCalc;
import app.core.PrefsHelper;
import app.core.ReducerCalc;
import app.core.SShapeBendCalc;
import app.core.SaddleCalc;
import app.core.SaddleCalcPresenter;
import app.core.SaddleCalcPresenter2;
import app.core.SaddleCalculator;
import app.core.SaddleExpansion;
import app.core.SaddleFragment;
import app.core.SaddlePresenter;
import app.core.SaddlePresenter2;
import app.core.SaddlePresenter3;
import app.core.SaddleTeePresenter;
import app.core.SameDiaCalc;
import app.core.SameDiaOffsetCalc;
import app.core.ShareTrialManager;
import app.core.ShortCenterCalc;
import app.core.SiteEccentricCalc;
import app.core.SiteSameDiaCalc;
import app.core.SnakeBendCalc;
import app.core.SpaceAngle45Calc;
import app.core.SpaceOffsetCalc;
import app.core.SpecialModeA;
import app.core.SpecialModeB;
import app.core.StraightPipeCalc;
import app.core.StringUtils;
import app.core.SwingBendOffsetInstallCalc;
import app.core.TeeAngle45Calc;
import app.core.TeeAngleCalc;
import app.core.TeeDistanceCalc;
import app.core.TeeNoAngleCalc;
import app.core.TeeNoCenterCalc;
import app.core.ToastUtils;
import app.core.TriangleCalculator;
import app.core.TriangleSolver;
import app.core.TrigCalculator;
import app.core.TwoBendCalculator;
import app.core.TwoSectionRightCalc;
import app.core.UserManager;

import org.json.JSONObject;

/**
 * 通用计算器详情页。
 *
 * <p>根据 intent 中的 type 与 name 实例化对应的计算模型，并通过 model.bindActivity(this)
 * 把模型绑定到本页的 view 元素上，计算逻辑在 model 内部。
 *
 * <p>本页同时负责计算额度校验、广告、分享与计算历史。
 */
public class CalculateActivity extends AppCompatActivity {
    /**
     * Prefixes for keys in the widget-state map that putRadioState and putSpinnerState write and
     * restoreWidgetStates reads back; the rest of each key is a view id. For example "spinner:42"
     * mapped to "3" means the spinner with id 42 had position 3 selected. Likewise "radio:7"
     * mapped to "9" means group 7 had its child with id 9 checked.
     */
    public static final String RADIO_KEY_PREFIX = "radio:";
    public static final String SPINNER_KEY_PREFIX = "spinner:";

    /**
     * Filled by registerInputLayout in bindViews, so its order is inputEdit1 upward, minus any
     * field that was null. collectInputValues and buildInputSummary both walk it in that order.
     */
    public final List<TextInputEditText> inputEdits = new ArrayList<>();

    /** 已加载、尚未展示的全屏视频广告 */
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Handed to ShareAction in shareApp; a result on the accepted platform is what turns a share
     * into a pending free calculation.
     */
    public final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * 分享朋友圈成功后检查能否解锁一次免费计算
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only WEIXIN_CIRCLE, the single platform shareApp offers, can unlock anything; a
            // result from any other platform only shows the y8 toast.
            if (share_media != SHARE_MEDIA.WEIXIN_CIRCLE) {
                ToastUtils.showShortRes(R.string.y8);
                return;
            }
            // NEW_UNLOCK and ALREADY_AVAILABLE both mark a reward as pending but not yet spent.
            // The next checkCalculateAllowed call therefore enters its tryUseTrial branch and
            // consumes it there.
            switch (ShareTrialManager.checkTrialStatus(ShareTrialManager.ShareType.CALCULATE)) {
                case NEW_UNLOCK:
                case ALREADY_AVAILABLE:
                    rewardPending = true;
                    quotaGranted = false;
                    ToastUtils.showShortRes(R.string.D8);
                    break;
                // NO_QUOTA leaves both flags as they were, so the next paid calculation falls
                // through to the share or upgrade prompt.
                case NO_QUOTA:
                    ToastUtils.showShortRes(R.string.A8);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Errors and cancels only inform the user; neither reward flag changes.
            ToastUtils.showShortRes(R.string.u8);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShortRes(R.string.s8);
        }
    };

    /** 当前显示的分享提示弹窗（防重复显示） */
    public PipelineDialog activeDialog;
    /** 本次计算是否动用了免费额度 */
    public boolean quotaGranted;
    /** 是否已获得一次免费计算资格 */
    public boolean rewardPending;
    /** 计算历史列表适配器 */
    public CalculationHistoryAdapter historyAdapter;
    public RecyclerView historyList;
    public TextView emptyHistoryText;
    public TextView clearHistoryButton;
    public AlertDialog historyDialog;
    /**
     * Set by markHistoryDirty and cleared by clearHistoryDirty, resetCalculator and saveHistory.
     * performCalculation clears it just before the model runs, so a record is saved only if
     * something marks it again during that calculate call, such as the model invoking
     * onTripleResult.
     */
    public boolean historyDirty;

    /** 计算器类别，与 calculatorName 一起决定实例化哪个模型 */
    public int calculatorType;
    /** 当前计算器名称（也用于历史记录与"记录调用次数"上报） */
    public String calculatorName;
    /** 当前实例化的计算器模型 */
    public DiagramRenderer calculatorModel;
    /**
     * Read from PrefsHelper.getAccuracy in bindViews and used as the maximum number of fraction
     * digits in precisionFormat.
     */
    public int decimalPlaces;
    /**
     * No grouping, HALF_UP rounding and at most decimalPlaces fraction digits, with trailing zeros
     * not forced: with 2 places, 3.14159 formats as "3.14" and 1234.5 as "1234.5".
     */
    public NumberFormat precisionFormat;
    /**
     * At most two fraction digits with HALF_UP, but unlike precisionFormat it keeps the locale's
     * grouping, so 1234.5 may print as "1,234.5" while 2.0 prints as "2".
     */
    public NumberFormat twoDecimalFormat;
    /**
     * Created in bindViews from the ad SDK manager; loadFullScreenAd uses it to request ads, so it
     * must exist before any load.
     */
    public TTAdNative adNative;

    /**
     * All view fields from here down are assigned in bindViews from R.layout.D and stay null until
     * it has run.
     */
    public TextView titleText;
    public ImageView headerIcon;
    public TextView subtitleText;
    public RadioGroup radioGroup1;
    public RadioButton radioButton1;
    public RadioButton radioButton2;
    public LinearLayout rowLayout1;
    public LinearLayout rowLayout2;
    public LinearLayout rowLayout3;
    public LinearLayout rowLayout4;
    public LinearLayout rowLayout5;
    public LinearLayout subLayout1;
    public LinearLayout subLayout2;
    public LinearLayout subLayout3;
    public LinearLayout subLayout4;
    public LinearLayout subLayout5;
    public LinearLayout subLayout6;
    public LinearLayout subLayout7;
    public LinearLayout subLayout8;
    public LinearLayout subLayout9;
    public LinearLayout subLayout10;
    public LinearLayout subLayout11;
    public LinearLayout subLayout12;
    public LinearLayout subLayout13;
    public LinearLayout subLayout14;
    public LinearLayout subLayout15;
    public LinearLayout subLayout16;
    public LinearLayout rowLayout6;
    public LinearLayout rowLayout7;
    public LinearLayout rowLayout8;
    public LinearLayout rowLayout9;
    public LinearLayout rowLayout10;
    public TextInputLayout inputLayout1;
    public TextInputLayout inputLayout2;
    public TextInputLayout inputLayout3;
    public TextInputLayout inputLayout4;
    public TextInputLayout inputLayout5;
    public TextInputLayout inputLayout6;
    public TextInputLayout inputLayout7;
    public TextInputLayout inputLayout8;
    public TextInputLayout inputLayout9;
    public TextInputLayout inputLayout10;
    public TextInputLayout inputLayout11;
    public TextInputLayout inputLayout12;

    public TextView sectionTitle1;
    public TextView sectionTitle2;
    public TextInputEditText inputEdit1;
    public TextInputEditText inputEdit2;
    public TextInputEditText inputEdit3;
    public TextInputEditText inputEdit4;
    public TextInputEditText inputEdit5;
    public TextInputEditText inputEdit6;
    public TextInputEditText inputEdit7;
    public TextInputEditText inputEdit8;
    public TextInputEditText inputEdit9;
    public TextInputEditText inputEdit10;
    public TextInputEditText inputEdit11;
    public TextInputEditText inputEdit12;
    public SmartMaterialSpinner<String> spinner1;
    public SmartMaterialSpinner<String> spinner2;
    public SmartMaterialSpinner<String> spinner3;
    public SmartMaterialSpinner<String> spinner4;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView icon4;
    public ImageView icon5;
    public ImageView icon6;
    public ImageView icon7;
    public ImageView icon8;
    public ImageView icon9;
    public ImageView icon10;
    public ImageView icon11;
    public ImageView icon12;
    public ImageView icon13;
    public ImageView icon14;
    public ImageView icon15;
    public ImageView icon16;
    public ImageView icon17;
    public ImageView icon18;
    public RadioGroup radioGroup2;
    public RadioGroup radioGroup3;
    public RadioButton radioButton3;
    public RadioButton radioButton4;
    public RadioButton radioButton5;
    public RadioButton radioButton6;
    public ImageView backButton;
    public FrameLayout frameLayout1;
    public FrameLayout frameLayout2;
    public ImageView resultImage1;
    public ImageView resultImage2;
    public ImageView resultImage3;
    public ImageView resultImage4;
    public FrameLayout frameLayout3;
    public ImageView resultIcon;
    public ImageView infoIcon;
    public TextView footerText;
    public LinearLayout resultContainer;
    public TextView summaryText;
    public TableLayout tableLayout;
    public TextView specsButton;
    public Button resetButton;
    public Button historyButton;
    public Button calculateButton;
    public RecyclerView suggestionList;

    /**
     * 选中 spinner 时清除错误提示。
     */
    public final AdapterView.OnItemSelectedListener spinnerSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // bindListeners attaches this listener to spinner1 alone, so it clears spinner1's
            // error text whatever item was picked.
            spinner1.setErrorText(null);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * 广告提示弹窗确认后跳开通 VIP 页
     */
    private void openVipFromDialog(PipelineDialog dialog) {
        // The dialog is dismissed before the VIP page starts, so it is no longer showing when the
        // user comes back.
        dialog.dismiss();
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    /**
     * 确认后清空历史记录并刷新列表。
     */
    private void clearHistoryFromDialog(PipelineDialog dialog) {
        dialog.dismiss();
        // clear() is called without any calculator key, so it is not limited to the entries
        // refreshHistoryList filters for this page. The refresh then redraws the list and its
        // empty state.
        CalculationHistoryStore.clear();
        refreshHistoryList();
    }

    /**
     * 跳登录页
     */
    private void loginFromDialog(PipelineDialog dialog) {
        dialog.dismiss();
        // Same pattern as the VIP jump: close the prompt, then open LoginActivity.
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * 跳微信朋友圈分享
     */
    private void shareFromDialog(PipelineDialog dialog) {
        dialog.dismiss();
        // The prompt is closed first because shareApp may itself open the login dialog when no
        // user is signed in.
        shareApp();
    }

    private void openVipFromQuotaDialog(PipelineDialog dialog) {
        // Reached from the upgrade dialog, which appears once the share trial has already been
        // spent.
        dialog.dismiss();
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    /**
     * 把可见 spinner 的当前选项格式化追加到 sb
     */
    public final void appendSpinnerValue(StringBuilder sb, SmartMaterialSpinner<String> spinner) {
        // isShown also requires every ancestor to be visible, so spinners inside a hidden row are
        // left out of the summary.
        if (spinner == null || !spinner.isShown()) {
            return;
        }
        int index = spinner.getSelectedItemPosition();
        // A negative position means nothing is selected, so no line is written.
        if (index < 0) {
            return;
        }
        Object item = spinner.getSelectedItem();
        if (item == null) {
            return;
        }
        String value = item.toString();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The spinner hint becomes the label: a hint "Angle" with the selected item "45" appends
        // the line "Angle = 45".
        appendLine(sb, spinner.getHint(), value);
    }

    /**
     * 打开 NewSpecificationsActivity
     */
    public final void openNewSpecifications() {
        Intent intent = new Intent(this, NewSpecificationsActivity.class);
        startActivity(intent);
    }

    /**
     * 把历史记录中的 input values 填回各个 EditText。
     *
     * <p>用于从历史弹窗点击一条记录时，把当时保存的所有输入项一键回填。
     */
    public final void restoreInputValues(Map<String, String> map) {
        // Keys are view ids written in decimal by collectInputValues. An entry that is not a
        // number, or whose id no longer names a TextInputEditText on this page, is skipped instead
        // of failing the whole restore.
        if (map == null || map.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            int viewId;
            try {
                viewId = Integer.parseInt(entry.getKey());
            } catch (NumberFormatException e) {
                continue;
            }
            View view = findViewById(viewId);
            if (!(view instanceof TextInputEditText)) {
                continue;
            }
            TextInputEditText editText = (TextInputEditText) view;
            String value = entry.getValue();
            if (value == null) {
                // A null value clears the field rather than leaving the previous text in place.
                value = "";
            }
            editText.setText(value);
            if (!TextUtils.isEmpty(value)) {
                // Moves the cursor to the end of the restored text; an empty value has nothing to
                // move past.
                editText.setSelection(value.length());
            }
            // Looks up the layout that registerInputLayout paired with this field, so an earlier
            // validation error does not stay beside a restored value.
            TextInputLayout layout = ApiConstants.editLayoutMap.get(editText);
            if (layout != null) {
                layout.setError(null);
            }
        }
    }

    /**
     * 未登录时弹"去登录"提示
     */
    public final void showLoginDialog() {
        // PipelineDialog type 4 with its built-in texts; the right button leads to login and the
        // left one only closes it.
        PipelineDialog dialog = new PipelineDialog(this, 4);
        dialog.leftListener = dialog::dismiss;
        dialog.rightListener = () -> {
            loginFromDialog(dialog);
        };
        dialog.show();
    }

    /**
     * 把历史记录中保存的 RadioGroup / Spinner 选中态恢复到界面。
     *
     * <p>key 形如 "radio:viewId" / "spinner:viewId"，按 viewId 反查控件。
     */
    public final void restoreWidgetStates(Map<String, String> map) {
        // Both kinds of entry are resolved by the view id in the key, and a value that does not
        // fit the current layout is dropped rather than applied.
        if (map == null || map.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = entry.getValue();
            if (key.startsWith(RADIO_KEY_PREFIX)) {
                // parseIntOrMin returns Integer.MIN_VALUE for a suffix that is not a number, and
                // that sentinel is the skip signal here.
                int viewId = parseIntOrMin(key.substring(RADIO_KEY_PREFIX.length()));
                if (viewId == Integer.MIN_VALUE) {
                    continue;
                }
                View view = findViewById(viewId);
                if (!(view instanceof RadioGroup)) {
                    continue;
                }
                RadioGroup radioGroup = (RadioGroup) view;
                int checkedId = parseIntOrMin(value);
                // -1 is RadioGroup's id for "nothing checked", and the findViewById on the group
                // ensures the saved button is one of its descendants. For example "radio:7" with
                // value "9" checks button 9 only if that button sits inside group 7.
                if (checkedId != Integer.MIN_VALUE && checkedId != -1 && radioGroup.findViewById(checkedId) != null) {
                    radioGroup.check(checkedId);
                }
            } else if (key.startsWith(SPINNER_KEY_PREFIX)) {
                int viewId = parseIntOrMin(key.substring(SPINNER_KEY_PREFIX.length()));
                if (viewId == Integer.MIN_VALUE) {
                    continue;
                }
                View view = findViewById(viewId);
                if (!(view instanceof SmartMaterialSpinner)) {
                    continue;
                }
                SmartMaterialSpinner<?> spinner = (SmartMaterialSpinner<?>) view;
                int position = parseIntOrMin(value);
                // Also skips the MIN_VALUE sentinel, since it is negative.
                if (position < 0) {
                    continue;
                }
                try {
                    // A saved position past the end of the spinner's current items throws
                    // IndexOutOfBoundsException. It is swallowed so the remaining entries are
                    // still restored.
                    spinner.setSelection(position);
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        }
    }

    /**
     * 广告开启时每 4 次计算展示一次全屏视频广告
     */
    public final void maybeShowRewardAd() {
        // While ads are off nothing is counted, so the counter only advances on calculations made
        // with adOpen set.
        if (!PipelineApplication.adOpen) {
            return;
        }
        // The count is read and written through PrefsHelper under the "calculate" group rather
        // than kept in a field of this page.
        int times = PrefsHelper.getInt2("calculate", "calculateTimes");
        if (fullScreenAd == null) {
            loadFullScreenAd();
        }
        // 计数余 3 时展示，并预加载下一条
        if (times % 4 == 3 && fullScreenAd != null) {
            // With a counter starting at 0, the remainder is 3 at counts 3, 7 and 11, so the ad
            // plays on the 4th, 8th and 12th call. If no ad is loaded at that moment the slot
            // passes unused, because the count is incremented either way.
            fullScreenAd.showFullScreenVideoAd(this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Dropping the shown ad keeps it from being shown twice; the new load refills the
            // field once its callback fires.
            fullScreenAd = null;
            loadFullScreenAd();
        }
        times++;
        PrefsHelper.putInt("calculate", "calculateTimes", times);
    }

    /**
     * 把当前所有输入项格式化成"标签 = 值"的多行字符串，用于历史记录的快照摘要。
     */
    public final String buildInputSummary() {
        // Lines come from visible, non-empty inputs in inputEdits order, then spinners 1 to 4,
        // then radio groups 1 to 3. Two filled fields and one checked group give three lines, such
        // as "A = 100\nB = 45\nC = X".
        StringBuilder sb = new StringBuilder();
        for (TextInputEditText editText : inputEdits) {
            if (editText == null || !editText.isShown()) {
                continue;
            }
            Editable text = editText.getText();
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            TextInputLayout layout = ApiConstants.editLayoutMap.get(editText);
            CharSequence label = null;
            if (layout != null) {
                // The layout hint is the field's floating label; when it is empty, the hint of the
                // layout's edit text is tried instead.
                label = layout.getHint();
            }
            if (TextUtils.isEmpty(label) && layout != null && layout.getEditText() != null) {
                label = layout.getEditText().getHint();
            }
            appendLine(sb, label, text);
        }
        // 可见的 spinner 与 RadioGroup 选项也计入摘要
        appendSpinnerValue(sb, spinner1);
        appendSpinnerValue(sb, spinner2);
        appendSpinnerValue(sb, spinner3);
        appendSpinnerValue(sb, spinner4);
        appendRadioValue(sb, radioGroup1);
        appendRadioValue(sb, radioGroup2);
        appendRadioValue(sb, radioGroup3);
        return sb.toString();
    }

    /**
     * 用户额度用完→ 提示分享获取一次额度
     */
    public final void showQuotaDialog() {
        // activeDialog stops repeated blocked taps from stacking several share prompts; the
        // dismiss listener clears it so a later block can show a new one.
        if (activeDialog == null || !activeDialog.isShowing()) {
            PipelineDialog dialog = new PipelineDialog(this, 1,
                    getString(R.string.B9),
                    getString(R.string.B8),
                    getString(R.string.O0),
                    getString(R.string.v8));
            dialog.leftListener = dialog::dismiss;
            // The right button goes through shareFromDialog, and a completed share then arrives at
            // shareListener.onResult.
            dialog.rightListener = () -> shareFromDialog(dialog);
            dialog.setOnDismissListener(dialogInterface -> {
                activeDialog = null;
            });
            activeDialog = dialog;
            dialog.show();
        }
    }

    /**
     * 返回所有输入项中已填的 id→值 映射，用于保存到历史记录。
     */
    public final Map<String, String> collectInputValues() {
        // Unlike buildInputSummary, this does not check isShown, so filled but hidden fields are
        // stored too and restoreInputValues can refill them. The LinkedHashMap keeps inputEdits
        // order.
        Map<String, String> map = new LinkedHashMap<>();
        for (TextInputEditText editText : inputEdits) {
            if (editText == null) {
                continue;
            }
            CharSequence text = editText.getText();
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // The view id is the key so that restoreInputValues can find the same field again with
            // findViewById.
            map.put(String.valueOf(editText.getId()), text.toString());
        }
        return map;
    }

    /**
     * 显示"升级为 VIP"弹窗（PipelineDialog type=5）。
     */
    public final void showUpgradeDialog() {
        // PipelineDialog type 5 with its built-in texts; the right button goes to the VIP page
        // through openVipFromQuotaDialog.
        PipelineDialog dialog = new PipelineDialog(this, 5);
        dialog.leftListener = dialog::dismiss;
        dialog.rightListener = () -> openVipFromQuotaDialog(dialog);
        dialog.show();
    }

    /**
     * 把 RadioGroup 当前选中态写入 map（key 用 viewId 区分）。
     */
    public final void putRadioState(Map<String, String> map, RadioGroup radioGroup) {
        if (radioGroup == null) {
            return;
        }
        // -1 means no button is checked; no entry is written, so a restore leaves that group as it
        // is.
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == -1) {
            return;
        }
        // Stored as "radio:" plus the group id, mapped to the checked button id, which is the
        // shape restoreWidgetStates parses.
        map.put(StringConcat.concat(RADIO_KEY_PREFIX, radioGroup.getId()), String.valueOf(checkedId));
    }

    /**
     * 通过友盟分享注册页（带邀请码）到微信朋友圈。
     */
    public final void shareApp() {
        // Without a signed-in user, the login prompt is shown and nothing is shared, since the
        // shared link is built from the user's invite code.
        PersonBean user = UserManager.getCurrentUser();
        if (user == null) {
            showLoginDialog();
            return;
        }
        String inviteCode = user.getInviteCode();
        String url;
        // The invite code is appended as a query parameter only when it is present; otherwise the
        // plain registration page is shared.
        if (!TextUtils.isEmpty(inviteCode)) {
            url = StringConcat.concat("https://www.calc-service.example/calculators/register/index.html?inviteCode=", inviteCode);
        } else {
            url = "https://www.calc-service.example/calculators/register/index.html";
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(getString(R.string.w8));
        umWeb.setThumb(new UMImage(this, R.drawable.Q6));
        umWeb.setDescription(getString(R.string.t8));
        // The display list offers WEIXIN_CIRCLE alone, the platform shareListener accepts, and the
        // outcome comes back through shareListener.
        new ShareAction(this)
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(this.shareListener)
                .open();
    }

    /**
     * 收集 Spinner 当前选中索引，写入 map（key 带前缀"spinner:"）。
     */
    public final void putSpinnerState(Map<String, String> map, SmartMaterialSpinner<String> spinner) {
        if (spinner == null) {
            return;
        }
        // A negative position means no selection and nothing is stored; as with radio groups,
        // hidden spinners are still recorded.
        int position = spinner.getSelectedItemPosition();
        if (position < 0) {
            return;
        }
        map.put(StringConcat.concat(SPINNER_KEY_PREFIX, spinner.getId()), String.valueOf(position));
    }

    /**
     * 收集当前页所有 RadioGroup + Spinner 的选中态，用于历史回填。
     *
     * <p>key 用前缀区分类型、后缀存 viewId（用于 restoreWidgetStates 按 viewId 反查控件）。
     * 没有任何选中态时返回 null。
     */
    public final Map<String, String> collectWidgetStates() {
        // Returns null instead of an empty map when nothing is selected; saveHistory and
        // restoreFromHistory treat null and empty alike.
        Map<String, String> map = new LinkedHashMap<>();
        putRadioState(map, radioGroup1);
        putRadioState(map, radioGroup2);
        putRadioState(map, radioGroup3);
        putSpinnerState(map, spinner1);
        putSpinnerState(map, spinner2);
        putSpinnerState(map, spinner3);
        putSpinnerState(map, spinner4);
        return map.isEmpty() ? null : map;
    }

    /**
     * 重置计算器：清空输入框与结果区域。
     */
    public void resetCalculator() {
        // 8 is View.GONE, so the result icon, result area and suggestion list stay hidden until
        // the next calculation shows them.
        resultIcon.setVisibility(8);
        resultContainer.setVisibility(8);
        suggestionList.setVisibility(8);
        summaryText.setText("");
        inputEdit1.setText("");
        inputEdit2.setText("");
        inputEdit3.setText("");
        inputEdit4.setText("");
        inputEdit5.setText("");
        inputEdit6.setText("");
        inputEdit7.setText("");
        inputEdit8.setText("");
        inputEdit9.setText("");
        inputEdit10.setText("");
        inputEdit11.setText("");
        // Tables and frame layouts lose every child the last result added, and resultImage1 and
        // resultImage2 are hidden.
        tableLayout.removeAllViews();
        frameLayout1.removeAllViews();
        frameLayout2.removeAllViews();
        frameLayout3.removeAllViews();
        resultImage1.setVisibility(8);
        resultImage2.setVisibility(8);
        // Runs after the fields are emptied, so a reset never leaves a pending history save
        // behind.
        clearHistoryDirty();
    }

    /**
     * 手动收起软键盘（防止 EditText 抢占焦点后键盘遮挡按钮）。
     */
    public final void hideKeyboard() {
        // hideKeyboard is reached from performCalculation after a calculateButton tap, and that
        // button's window token identifies the window whose keyboard is closed.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(calculateButton.getWindowToken(), 0);
        }
    }

    /**
     * 当前计算器的唯一标识符（用于区分不同计算器的历史记录）。
     *
     * <p>BendCalculator5 / BendOffsetCalculator / BendCalculator3 同一个类按构造参数对应多个菜单，
     * 这些情况下需要同时拼接 calculatorName 才能区分。
     */
    public final String currentCalculatorKey() {
        // Null until initCalculator has set a model; refreshHistoryList then falls back to
        // matching record titles.
        if (calculatorModel == null) {
            return null;
        }
        // The fully qualified class name, such as "app.core.KnownAngleBendCalc", is enough when
        // one class serves one menu entry.
        String base = calculatorModel.getClass().getName();
        if ((calculatorModel instanceof BendCalculator5
                || calculatorModel instanceof BendOffsetCalculator
                || calculatorModel instanceof BendCalculator3) && !TextUtils.isEmpty(calculatorName)) {
            // For the three shared classes the name follows a "#": "死口偏置(三)" gives
            // "app.core.BendCalculator5#死口偏置(三)", which keeps its records apart from those of
            // "死口偏置(四)".
            return StringConcat.concat(StringUtils.concat(base, "#"), calculatorName);
        }
        return base;
    }

    /**
     * 点击计算前的"是否可以计算"判定。
     *
     * <p>部分菜单（见 requiresQuota）属于付费功能：未登录用户需先登录，
     * 非 VIP 用户需要可用的分享免费额度。
     *
     * @return true 允许计算，false 拦截（拦截时内部已弹出对应的弹窗）
     */
    public final boolean checkCalculateAllowed() {
        // 非付费菜单直接放行
        if (!requiresQuota(calculatorName)) {
            // The checks below run in this order: login, then VIP, then a reward already pending
            // from a share, then an unspent trial, and only then the share or upgrade prompt.
            return true;
        }
        PersonBean user = UserManager.getCurrentUser();
        if (user == null) {
            showLoginDialog();
            return false;
        }
        // A getIsVip() value of 1 is the only one treated as VIP, and VIP users never touch the
        // trial flags.
        if (user.getIsVip() == 1) {
            return true;
        }
        // 已获得免费资格但尚未消费额度时，先消费一次
        if (rewardPending && !quotaGranted) {
            // tryUseTrial's result becomes quotaGranted. If the trial cannot be spent,
            // rewardPending is dropped so the flags do not claim a reward that does not exist.
            quotaGranted = ShareTrialManager.tryUseTrial(ShareTrialManager.ShareType.CALCULATE);
            if (!quotaGranted) {
                rewardPending = false;
            }
        }
        // After the block above, a true rewardPending means a trial has been marked as spent.
        // performCalculation's finally block resets both flags after this one calculation.
        if (rewardPending) {
            return true;
        }
        // 检查是否还有额度
        if (ShareTrialManager.canUseTrial(ShareTrialManager.ShareType.CALCULATE)) {
            // Without a share, a trial that canUseTrial reports as available is spent at once:
            // success allows the calculation, failure resets rewardPending.
            rewardPending = true;
            quotaGranted = ShareTrialManager.tryUseTrial(ShareTrialManager.ShareType.CALCULATE);
            if (quotaGranted) {
                return true;
            }
            rewardPending = false;
        }
        // hasUsedTrial separates a user who can still earn a trial by sharing from one who has
        // already spent it. Both paths return false after showing a dialog, so the caller does not
        // calculate.
        boolean hasShared = ShareTrialManager.hasUsedTrial(ShareTrialManager.ShareType.CALCULATE);
        if (!hasShared) {
            // 尚未用过分享额度 → 弹分享提示
            showQuotaDialog();
            return false;
        }
        // 额度已用完 → 提示并引导开通 VIP
        ToastUtils.showShortRes(R.string.A8);
        showUpgradeDialog();
        return false;
    }

    /**
     * 初始化历史记录列表与承载它的 AlertDialog。
     */
    public final void initHistoryView() {
        // Item taps hand the record to restoreFromHistory, which checks that it belongs to this
        // calculator before filling any field.
        historyAdapter = new CalculationHistoryAdapter();
        historyAdapter.setOnItemClickListener(this::restoreFromHistory);

        // Inflated without a parent because the view is handed to the AlertDialog below rather
        // than added to this page's layout.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.u0, null, false);
        historyList = dialogView.findViewById(R.id.gb);
        emptyHistoryText = dialogView.findViewById(R.id.vf);
        clearHistoryButton = dialogView.findViewById(R.id.uf);

        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        historyList.setNestedScrollingEnabled(false);

        // 「清空」按钮：确认后清空本地历史
        clearHistoryButton.setOnClickListener(v -> showClearHistoryDialog());

        // 创建 AlertDialog：用户可点空白区域 / 返回键关闭
        historyDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        historyDialog.setCanceledOnTouchOutside(true);

        // 历史按钮：点击弹出 dialog
        if (historyButton != null) {
            // Guarded because findViewById returns null when R.id.k1 is not in the layout; the
            // history dialog is then not opened from this button.
            historyButton.setOnClickListener(v -> showHistoryDialog());
        }

        // 初始渲染一次（加载持久化的历史记录）
        refreshHistoryList();
    }

    /**
     * 绑定返回 / 重置 / 规格表 / 计算按钮与输入框、spinner 的监听。
     */
    public void bindListeners() {
        // Each button forwards to a private handler; the lambdas only pass along a view argument
        // that the handlers ignore.
        backButton.setOnClickListener(v -> {
            CalculateActivity.this.onBackClick(v);
        });
        resetButton.setOnClickListener(v -> {
            CalculateActivity.this.onResetClick(v);
        });
        specsButton.setOnClickListener(v -> {
            CalculateActivity.this.onSpecsClick(v);
        });
        calculateButton.setOnClickListener(v -> {
            CalculateActivity.this.onCalculateClick(v);
        });

        TextInputEditText editText1 = inputEdit1;
        // Each field gets its own FieldTextWatcher, built around that same field.
        editText1.addTextChangedListener(new FieldTextWatcher(editText1));
        TextInputEditText editText2 = inputEdit2;
        editText2.addTextChangedListener(new FieldTextWatcher(editText2));
        TextInputEditText editText3 = inputEdit3;
        editText3.addTextChangedListener(new FieldTextWatcher(editText3));
        TextInputEditText editText4 = inputEdit4;
        editText4.addTextChangedListener(new FieldTextWatcher(editText4));
        TextInputEditText editText5 = inputEdit5;
        editText5.addTextChangedListener(new FieldTextWatcher(editText5));
        TextInputEditText editText6 = inputEdit6;
        editText6.addTextChangedListener(new FieldTextWatcher(editText6));
        TextInputEditText editText7 = inputEdit7;
        editText7.addTextChangedListener(new FieldTextWatcher(editText7));
        TextInputEditText editText8 = inputEdit8;
        editText8.addTextChangedListener(new FieldTextWatcher(editText8));
        TextInputEditText editText9 = inputEdit9;
        editText9.addTextChangedListener(new FieldTextWatcher(editText9));
        TextInputEditText editText10 = inputEdit10;
        editText10.addTextChangedListener(new FieldTextWatcher(editText10));
        TextInputEditText editText11 = inputEdit11;
        editText11.addTextChangedListener(new FieldTextWatcher(editText11));

        // spinner1 alone gets the error-clearing listener.
        spinner1.setOnItemSelectedListener(spinnerSelectListener);
    }

    /**
     * 初始化计算器：通过 calculatorType + calculatorName 实例化对应的 model，
     * 再调用 model.bindActivity(this) 把它绑定到本页。
     */
    public void initCalculator() {
        // Both extras come from the launching intent, and "name" must be present because the title
        // line below calls replace on it.
        calculatorName = getIntent().getStringExtra("name");
        calculatorType = getIntent().getIntExtra("type", 0);
        // Names use "\n" to split two-line menu labels, and the title joins them: "无中节\n已知角度" is
        // shown as "无中节 已知角度".
        titleText.setText(calculatorName.replace('\n', ' '));
        titleText.setTextSize(16.0f);
        specsButton.setText(R.string.K8);
        specsButton.setVisibility(0);
        // The type picks the menu group, and the exact name, newline included, picks the class.
        // One name can map to different classes: "无中节\n已知偏心距" gives CenterOffsetCalc for type 2,
        // PipeBendCalculator2 for type 3 and OffsetBendCalculator for type 4.
        switch (calculatorType) {
            case 1:
                switch (calculatorName) {
                    case "已知角度":
                        calculatorModel = new KnownAngleBendCalc();
                        break;
                    case "已知中心高":
                        calculatorModel = new OffsetBendCalculator2();
                        break;
                    case "已知偏心距":
                        calculatorModel = new KnownOffsetBendCalc();
                        break;
                    case "已知内垂直":
                        calculatorModel = new KnownVerticalCalc();
                        break;
                    case "已知内弦长":
                        calculatorModel = new KnownInnerChordCalc();
                        break;
                    case "已知内弧长":
                        calculatorModel = new KnownInnerArcCalc();
                        break;
                    case "已知外垂直":
                        calculatorModel = new PipeBendCalculator();
                        break;
                    case "已知外弦长":
                        calculatorModel = new KnownOuterChordCalc();
                        break;
                    case "已知外弧长":
                        calculatorModel = new KnownOuterArcCalc();
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (calculatorName) {
                    case "有中节任意角\n已知偏心距":
                        calculatorModel = new AnyAngleBendCalc();
                        break;
                    case "有中节任意角\n已知安装距离":
                        calculatorModel = new ElbowBendSimpleCalc();
                        break;
                    case "无中节\n已知偏心距":
                        calculatorModel = new CenterOffsetCalc();
                        break;
                    case "无中节\n已知安装距离":
                        calculatorModel = new InstallDistanceCalc();
                        break;
                    case "无中节\n已知角度":
                        calculatorModel = new BendCalculator4();
                        break;
                    case "偏摆S弯":
                        calculatorModel = new SShapeBendCalc();
                        break;
                    case "有中节45°\n已知安装距离":
                        calculatorModel = new Bend45InstallCalc();
                        break;
                    case "有中节45°\n已知偏心距":
                        calculatorModel = new BendCalculator2();
                        break;
                    case "有中节\n已知偏心距 安装距离":
                        calculatorModel = new ShortCenterCalc();
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (calculatorName) {
                    case "有中节任意角\n已知偏心距":
                        calculatorModel = new TeeAngleCalc();
                        break;
                    case "有中节任意角\n已知安装距离":
                        calculatorModel = new TeeDistanceCalc();
                        break;
                    case "无中节\n已知偏心距":
                        calculatorModel = new PipeBendCalculator2();
                        break;
                    case "无中节\n已知安装距离":
                        calculatorModel = new TeeNoCenterCalc();
                        break;
                    case "无中节\n已知角度":
                        calculatorModel = new TeeNoAngleCalc();
                        break;
                    case "主支管计算\n已知安装距离 角度":
                        calculatorModel = new SaddleCalculator();
                        break;
                    case "主支管计算\n已知偏心距 角度":
                        calculatorModel = new SaddlePresenter();
                        break;
                    case "有中节45°\n已知安装距离":
                        calculatorModel = new TeeAngle45Calc();
                        break;
                    case "有中节45°\n已知偏心距":
                        calculatorModel = new PipeBendCalculator3();
                        break;
                    case "主支管计算\n已知偏心距 安装距离":
                        calculatorModel = new SaddleCalcPresenter();
                        break;
                    case "有中节\n已知偏心距 安装距离":
                        calculatorModel = new MainAngleDistanceCalc();
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                switch (calculatorName) {
                    case "双半径有中节任意角\n已知安装距离":
                        calculatorModel = new OffsetBendCalculator4();
                        break;
                    case "有中节任意角\n已知偏心距":
                        calculatorModel = new DoubleRadiusAngleCalc();
                        break;
                    case "有中节任意角\n已知安装距离":
                        calculatorModel = new DoubleRadiusNoCenterCalc();
                        break;
                    case "无中节\n已知偏心距":
                        calculatorModel = new OffsetBendCalculator();
                        break;
                    case "无中节\n已知安装距离":
                        calculatorModel = new DoubleRadiusMiterCalc();
                        break;
                    case "双半径无中节\n已知安装距离":
                        calculatorModel = new PipeBendCalculator4();
                        break;
                    case "双半径有中节45°\n已知偏心距":
                        calculatorModel = new DoubleRadius45OffsetCalc();
                        break;
                    case "双半径无中节\n已知偏心距":
                        calculatorModel = new Bend45Calc();
                        break;
                    case "双半径有中节\n已知偏心距 安装距离":
                        calculatorModel = new DoubleRadiusCenterCalc();
                        break;
                    case "无中节\n已知角度":
                        calculatorModel = new BendCalculator();
                        break;
                    case "双半径无中节\n已知角度":
                        calculatorModel = new TwoBendCalculator();
                        break;
                    case "双半径有中节45°\n已知安装距离":
                        calculatorModel = new DoubleRadiusBendCalc();
                        break;
                    case "双半径有中节任意角\n已知偏心距":
                        calculatorModel = new ElbowBendFullCalc();
                        break;
                    case "有中节45°\n已知安装距离":
                        calculatorModel = new ElbowBend45Calc();
                        break;
                    case "有中节45°\n已知偏心距":
                        calculatorModel = new Bend45SimpleCalc();
                        break;
                    case "有中节\n已知偏心距 安装距离":
                        calculatorModel = new SwingBendOffsetInstallCalc();
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                switch (calculatorName) {
                    case "同径非等距":
                        calculatorModel = new SameDiaOffsetCalc();
                        break;
                    case "同径等距":
                        calculatorModel = new SameDiaCalc();
                        break;
                    case "异径等距":
                        calculatorModel = new DiffDiaCalc();
                        break;
                    case "异径非等距":
                        calculatorModel = new DiffDiaOffsetCalc();
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                switch (calculatorName) {
                    case "偏摆蛇形弯":
                        calculatorModel = new SnakeBendCalc();
                        break;
                    case "平行死口":
                        calculatorModel = new ParallelDeadCalc();
                        break;
                    case "平行活口":
                        calculatorModel = new ParallelLiveCalc();
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                switch (calculatorName) {
                    case "空间45度计算":
                        calculatorModel = new SpaceAngle45Calc();
                        break;
                    case "异型弯偏置":
                        calculatorModel = new BendCalculator6();
                        break;
                    case "死口偏置(一)":
                        // The int argument picks a variant within one class, which is why
                        // currentCalculatorKey appends calculatorName for BendCalculator5,
                        // BendOffsetCalculator and BendCalculator3.
                        calculatorModel = new BendCalculator5(1);
                        break;
                    case "死口偏置(七)":
                        calculatorModel = new BendCalculator5(7);
                        break;
                    case "死口偏置(三)":
                        calculatorModel = new BendCalculator5(3);
                        break;
                    case "死口偏置(九)":
                        calculatorModel = new BendCalculator5(9);
                        break;
                    case "死口偏置(二)":
                        calculatorModel = new BendCalculator5(2);
                        break;
                    case "死口偏置(五)":
                        calculatorModel = new BendCalculator5(5);
                        break;
                    case "死口偏置(八)":
                        calculatorModel = new BendCalculator5(8);
                        break;
                    case "死口偏置(六)":
                        calculatorModel = new BendCalculator5(6);
                        break;
                    case "死口偏置(四)":
                        calculatorModel = new BendCalculator5(4);
                        break;
                    default:
                        break;
                }
                break;
            case 8:
                switch (calculatorName) {
                    // The same name as in type 7 maps to SpaceOffsetCalc here, so both type and
                    // name must be right.
                    case "空间45度计算":
                        calculatorModel = new SpaceOffsetCalc();
                        break;
                    case "活口偏置(一)":
                        calculatorModel = new BendOffsetCalculator(1);
                        break;
                    case "活口偏置(七)":
                        calculatorModel = new BendOffsetCalculator(7);
                        break;
                    case "活口偏置(三)":
                        calculatorModel = new BendOffsetCalculator(3);
                        break;
                    case "活口偏置(九)":
                        calculatorModel = new BendOffsetCalculator(9);
                        break;
                    case "活口偏置(二)":
                        calculatorModel = new BendOffsetCalculator(2);
                        break;
                    case "活口偏置(五)":
                        calculatorModel = new BendOffsetCalculator(5);
                        break;
                    case "活口偏置(八)":
                        calculatorModel = new BendOffsetCalculator(8);
                        break;
                    case "活口偏置(六)":
                        calculatorModel = new BendOffsetCalculator(6);
                        break;
                    case "活口偏置(四)":
                        calculatorModel = new BendOffsetCalculator(4);
                        break;
                    default:
                        break;
                }
                break;
            case 9:
                switch (calculatorName) {
                    case "死口90度转角计算":
                        calculatorModel = new SpecialModeA();
                        break;
                    case "转角角度计算":
                        calculatorModel = new OffsetBendCalculator3();
                        break;
                    case "活口90度转角计算":
                        calculatorModel = new SpecialModeB();
                        break;
                    default:
                        break;
                }
                break;
            case 10:
                switch (calculatorName) {
                    case "L型支撑下料":
                        calculatorModel = new LShapeSupportCalc();
                        break;
                    case "同心大小头抽条":
                        calculatorModel = new StraightPipeCalc();
                        break;
                    case "两节任意角":
                        calculatorModel = new PipeSaddleCalculator();
                        break;
                    case "两节直角弯":
                        calculatorModel = new TwoSectionRightCalc();
                        break;
                    case "异径垂直下料":
                        calculatorModel = new SaddleFragment();
                        break;
                    case "异径斜交下料":
                        calculatorModel = new EccentricSaddleCalc();
                        break;
                    case "偏心大小头抽条":
                        calculatorModel = new EccentricReducerStripCalc();
                        break;
                    case "同径垂直下料":
                        calculatorModel = new SaddleCalc();
                        break;
                    case "同径斜交下料":
                        calculatorModel = new SaddlePresenter2();
                        break;
                    case "内斜撑":
                        calculatorModel = new TriangleCalculator();
                        break;
                    case "多节等径任意角":
                        calculatorModel = new SaddleCalcPresenter2();
                        break;
                    case "多节等径直角弯":
                        calculatorModel = new SaddleExpansion();
                        break;
                    case "牛腿下料(任意角)":
                        calculatorModel = new OffsetCalculator();
                        break;
                    case "变径展开":
                        calculatorModel = new PipeExpansionCalculator();
                        break;
                    case "牛腿下料":
                        calculatorModel = new ReducerCalc();
                        break;
                    case "顺水三通":
                        calculatorModel = new ElbowPresenter();
                        break;
                    case "现场同径下料":
                        calculatorModel = new SiteSameDiaCalc();
                        break;
                    case "现场异径下料":
                        calculatorModel = new SiteEccentricCalc();
                        break;
                    case "异径偏心斜三通":
                        calculatorModel = new SaddlePresenter3();
                        break;
                    case "异径偏心直三通":
                        calculatorModel = new SaddleTeePresenter();
                        break;
                    case "交叉内斜撑":
                        calculatorModel = new CrossInnerSaddleCalc();
                        break;
                    case "圆管支撑下料":
                        calculatorModel = new PipeSupportCalc();
                        break;
                    default:
                        break;
                }
                break;
            case 11:
                switch (calculatorName) {
                    case "抵消(临界弯曲)":
                        // Here the argument does not follow the listing order: "分段90度弯" passes 9
                        // and "矩形障碍" passes 6, and each name keeps its own number.
                        calculatorModel = new BendCalculator3(1);
                        break;
                    case "分段90度弯":
                        calculatorModel = new BendCalculator3(9);
                        break;
                    case "三拗鞍":
                        calculatorModel = new BendCalculator3(3);
                        break;
                    case "四弯鞍":
                        calculatorModel = new BendCalculator3(4);
                        break;
                    case "并行弯":
                        calculatorModel = new BendCalculator3(5);
                        break;
                    case "抵消(近弯关键)":
                        calculatorModel = new BendCalculator3(2);
                        break;
                    case "圆形障碍":
                        calculatorModel = new BendCalculator3(8);
                        break;
                    case "方形障碍":
                        calculatorModel = new BendCalculator3(7);
                        break;
                    case "矩形障碍":
                        calculatorModel = new BendCalculator3(6);
                        break;
                    default:
                        break;
                }
                break;
            case 12:
                switch (calculatorName) {
                    case "大弯头切割":
                        calculatorModel = new BigElbowCutCalc();
                        break;
                    case "求弯曲半径":
                        calculatorModel = new BendRadiusCalc();
                        break;
                    case "任意三角":
                        calculatorModel = new TriangleSolver();
                        break;
                    case "三角函数":
                        calculatorModel = new TrigCalculator();
                        break;
                    default:
                        break;
                }
                break;
            // A type outside 1 to 12, or a name not listed under its type, leaves calculatorModel
            // unset, and the bindActivity call that follows requires it to be non-null.
            default:
                break;
        }
        // 实例化完成后把 model 绑定到 Activity 的 view
        calculatorModel.bindActivity(this);
    }

    /**
     * 绑定视图，创建广告对象与数字格式，并把输入框与其 TextInputLayout 登记到 inputEdits。
     */
    public void bindViews() {
        // Must come first, because every findViewById below searches the layout it installs.
        setContentView(R.layout.D);
        titleText = findViewById(R.id.Ng);
        headerIcon = findViewById(R.id.C5);
        subtitleText = findViewById(R.id.Mg);
        radioGroup1 = findViewById(R.id.za);
        radioButton1 = findViewById(R.id.Fa);
        radioButton2 = findViewById(R.id.Ga);
        rowLayout1 = findViewById(R.id.H6);
        rowLayout2 = findViewById(R.id.K6);
        rowLayout3 = findViewById(R.id.N6);
        rowLayout4 = findViewById(R.id.Q6);
        rowLayout5 = findViewById(R.id.T6);
        rowLayout6 = findViewById(R.id.W6);
        rowLayout7 = findViewById(R.id.Z6);
        rowLayout8 = findViewById(R.id.c7);
        rowLayout9 = findViewById(R.id.F7);
        rowLayout10 = findViewById(R.id.G7);
        subLayout1 = findViewById(R.id.I6);
        subLayout2 = findViewById(R.id.J6);
        subLayout3 = findViewById(R.id.L6);
        subLayout4 = findViewById(R.id.M6);
        subLayout5 = findViewById(R.id.O6);
        subLayout6 = findViewById(R.id.P6);
        subLayout7 = findViewById(R.id.R6);
        subLayout8 = findViewById(R.id.S6);
        subLayout9 = findViewById(R.id.U6);
        subLayout10 = findViewById(R.id.V6);
        subLayout11 = findViewById(R.id.X6);
        subLayout12 = findViewById(R.id.Y6);
        subLayout13 = findViewById(R.id.a7);
        subLayout14 = findViewById(R.id.b7);
        subLayout15 = findViewById(R.id.d7);
        subLayout16 = findViewById(R.id.e7);
        inputLayout1 = findViewById(R.id.ze);
        inputLayout2 = findViewById(R.id.Ae);
        inputLayout3 = findViewById(R.id.Be);
        inputLayout4 = findViewById(R.id.Ce);
        inputLayout5 = findViewById(R.id.De);
        inputLayout6 = findViewById(R.id.Ee);
        inputLayout7 = findViewById(R.id.Fe);
        inputLayout8 = findViewById(R.id.Ge);
        inputLayout9 = findViewById(R.id.He);
        inputLayout10 = findViewById(R.id.Ie);
        inputLayout11 = findViewById(R.id.Je);
        inputLayout12 = findViewById(R.id.Ke);
        sectionTitle1 = findViewById(R.id.bg);
        sectionTitle2 = findViewById(R.id.cg);
        inputEdit1 = findViewById(R.id.f3);
        inputEdit2 = findViewById(R.id.g3);
        inputEdit3 = findViewById(R.id.h3);
        inputEdit4 = findViewById(R.id.i3);
        inputEdit5 = findViewById(R.id.j3);
        inputEdit6 = findViewById(R.id.k3);
        inputEdit7 = findViewById(R.id.l3);
        inputEdit8 = findViewById(R.id.m3);
        inputEdit9 = findViewById(R.id.n3);
        inputEdit10 = findViewById(R.id.o3);
        inputEdit11 = findViewById(R.id.p3);
        inputEdit12 = findViewById(R.id.q3);
        spinner1 = findViewById(R.id.qc);
        spinner2 = findViewById(R.id.rc);
        spinner3 = findViewById(R.id.sc);
        spinner4 = findViewById(R.id.tc);
        icon1 = findViewById(R.id.S4);
        icon2 = findViewById(R.id.T4);
        icon3 = findViewById(R.id.U4);
        icon4 = findViewById(R.id.V4);
        icon5 = findViewById(R.id.W4);
        icon6 = findViewById(R.id.X4);
        icon7 = findViewById(R.id.Y4);
        icon8 = findViewById(R.id.Z4);
        icon9 = findViewById(R.id.a5);
        icon10 = findViewById(R.id.b5);
        icon11 = findViewById(R.id.c5);
        icon12 = findViewById(R.id.d5);
        icon13 = findViewById(R.id.e5);
        icon14 = findViewById(R.id.f5);
        icon15 = findViewById(R.id.g5);
        icon16 = findViewById(R.id.h5);
        icon17 = findViewById(R.id.I5);
        icon18 = findViewById(R.id.J5);
        radioGroup2 = findViewById(R.id.La);
        radioGroup3 = findViewById(R.id.Ma);
        radioButton3 = findViewById(R.id.Ba);
        radioButton4 = findViewById(R.id.Ca);
        radioButton5 = findViewById(R.id.Da);
        radioButton6 = findViewById(R.id.Ea);
        backButton = findViewById(R.id.l5);
        frameLayout1 = findViewById(R.id.V3);
        frameLayout2 = findViewById(R.id.W3);
        resultImage1 = findViewById(R.id.v5);
        resultImage2 = findViewById(R.id.x5);
        resultImage3 = findViewById(R.id.w5);
        resultImage4 = findViewById(R.id.y5);
        frameLayout3 = findViewById(R.id.Y3);
        resultIcon = findViewById(R.id.K5);
        infoIcon = findViewById(R.id.o5);
        footerText = findViewById(R.id.bf);
        resultContainer = findViewById(R.id.H7);
        summaryText = findViewById(R.id.fg);
        tableLayout = findViewById(R.id.Pd);
        specsButton = findViewById(R.id.ng);
        resetButton = findViewById(R.id.g1);
        historyButton = findViewById(R.id.k1);
        calculateButton = findViewById(R.id.f1);
        suggestionList = findViewById(R.id.nb);
        // The ad loader is created here, so loadFullScreenAd can only run after bindViews;
        // onCreate keeps that order.
        adNative = TTAdSdk.getAdManager().createAdNative(this);
        // The accuracy setting is read once, so a change takes effect the next time this page is
        // created.
        decimalPlaces = PrefsHelper.getAccuracy();
        precisionFormat = NumberFormat.getNumberInstance();
        precisionFormat.setGroupingUsed(false);
        precisionFormat.setMaximumFractionDigits(decimalPlaces);
        precisionFormat.setRoundingMode(RoundingMode.HALF_UP);
        twoDecimalFormat = NumberFormat.getNumberInstance();
        twoDecimalFormat.setMaximumFractionDigits(2);
        twoDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Registration order fixes the order of inputEdits, which becomes the line order in
        // buildInputSummary.
        registerInputLayout(inputEdit1, inputLayout1);
        registerInputLayout(inputEdit2, inputLayout2);
        registerInputLayout(inputEdit3, inputLayout3);
        registerInputLayout(inputEdit4, inputLayout4);
        registerInputLayout(inputEdit5, inputLayout5);
        registerInputLayout(inputEdit6, inputLayout6);
        registerInputLayout(inputEdit7, inputLayout7);
        registerInputLayout(inputEdit8, inputLayout8);
        registerInputLayout(inputEdit9, inputLayout9);
        registerInputLayout(inputEdit10, inputLayout10);
        registerInputLayout(inputEdit11, inputLayout11);
        registerInputLayout(inputEdit12, inputLayout12);
    }

    /**
     * 判断该菜单是否属于需要登录 / VIP / 免费额度才能计算的付费功能。
     */
    public final boolean requiresQuota(String calculatorName) {
        // An empty or null name is treated as a free calculator.
        if (TextUtils.isEmpty(calculatorName)) {
            return false;
        }
        // Substring tests let one pattern cover several menus. "双半径" matches every double-radius
        // entry in type 4, and "死口偏置(" matches all nine 死口偏置 variants but none of 活口偏置. "已知偏心距
        // 安装距离" matches names such as "有中节\n已知偏心距 安装距离" in types 2, 3 and 4.
        boolean premium = calculatorName.contains("已知偏心距 安装距离")
                || calculatorName.contains("双半径")
                || calculatorName.contains("死口偏置(")
                || calculatorName.contains("大弯头切割")
                || calculatorName.contains("异径偏心斜三通")
                || calculatorName.contains("多节等径任意角")
                || calculatorName.contains("顺水三通")
                || calculatorName.contains("两节任意角")
                || calculatorName.contains("牛腿下料(任意角)")
                || calculatorName.contains("交叉内斜撑")
                || calculatorName.contains("偏摆S弯")
                || calculatorName.contains("偏摆蛇形弯")
                || calculatorName.contains("异型弯偏置");
        return premium;
    }

    /**
     * Requests one full-screen video in preload mode; fullScreenAd keeps its old value until
     * onFullScreenVideoAdLoad runs.
     */
    public final void loadFullScreenAd() {
        // 生成广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)  // 支持跳转deeplink
                .setAdLoadType(TTAdLoadType.PRELOAD)  // 预加载
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // A failed load is ignored: fullScreenAd keeps its previous value, and
            // maybeShowRewardAd starts another load whenever it finds the field null.
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Each successful load overwrites fullScreenAd, even one that is held but not yet
                // shown.
                fullScreenAd = ad;

                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    /**
                     * 视频广告播放完成
                     */
                    @Override
                    public void onVideoComplete() {

                    }

                    /**
                     * 视频广告点击
                     */
                    @Override
                    public void onAdVideoBarClick() {

                    }

                    /**
                     * 跳过视频播放
                     */
                    @Override
                    public void onSkippedVideo() {

                    }

                    /**
                     * 广告展示回调
                     */
                    @Override
                    public void onAdShow() {

                    }

                    /**
                     * 广告关闭回调
                     */
                    @Override
                    public void onAdClose() {
                        // Closing the ad is the trigger for the once-a-day VIP tip.
                        showAdTipDialog();
                    }
                });
            }

            /**
             * 广告视频素材缓存完成的回调
             */
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    /**
     * 广告关闭后，每天最多一次提示开通 VIP。
     */
    public final void showAdTipDialog() {

        // The close callback can arrive while the page is finishing, and a dialog shown then would
        // have no live window, so the tip is skipped.
        if (isFinishing()) {
            return;
        }
        if (!shouldShowAdTip()) {
            return;
        }
        // A type 1 PipelineDialog with title, message and two button texts from string resources;
        // the right button opens the VIP page.
        PipelineDialog dialog = new PipelineDialog(this, 1,
                getString(R.string.B9),
                getString(R.string.E),
                getString(R.string.c3),
                getString(R.string.G6));
        dialog.leftListener = dialog::dismiss;
        dialog.rightListener = () -> {
            openVipFromDialog(dialog);
        };
        dialog.show();
        // Saved after show, so the day counts as used once the tip has been displayed, whichever
        // button is pressed.
        saveAdTipDate();
    }

    public void onFieldTextChanged(String text) {
        // Empty text, such as a field being cleared, does not mark history as dirty.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        markHistoryDirty();
    }

    public void onListSelectionChanged(List<String> headers, List<List<String>> rows) {
        // Returns only when both lists are null or empty; one non-empty list is enough to mark
        // history dirty.
        if ((headers == null || headers.isEmpty()) && (rows == null || rows.isEmpty())) {
            return;
        }
        markHistoryDirty();
    }

    /**
     * Integer.MIN_VALUE is the failure sentinel: "12" gives 12, while "abc" and "" give MIN_VALUE.
     * "-1" gives -1, which callers handle separately.
     */
    public final int parseIntOrMin(String text) {
        if (TextUtils.isEmpty(text)) {
            return Integer.MIN_VALUE;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. initCalculator attaches the model to the views bound here, after the page's
        // own listeners so that a model's spinner listener (TrigCalculator) replaces the page's, and
        // the first history refresh in initHistoryView needs the model for currentCalculatorKey. The
        // ad is preloaded so the first eligible calculation may show it.
        bindViews();
        bindListeners();
        initCalculator();
        initHistoryView();
        loadFullScreenAd();
    }

    @Override
    public void onDestroy() {
        // Drops the ad reference and closes dialogs that would otherwise outlive the window. The
        // history views are nulled, so a later refreshHistoryList returns at its null check.
        super.onDestroy();
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        activeDialog = null;
        if (historyDialog != null && historyDialog.isShowing()) {
            historyDialog.dismiss();
        }
        historyDialog = null;
        historyList = null;
        emptyHistoryText = null;
        clearHistoryButton = null;
    }

    public final void performCalculation() {
        // The keyboard is hidden first, so a blocked calculation still clears it before a dialog
        // appears.
        hideKeyboard();
        if (!checkCalculateAllowed()) {
            return;
        }
        // The ad counter and usage report only run for calculations that passed the quota check.
        maybeShowRewardAd();
        reportCalculatorUsage();
        // Cleared just before the model runs, so saveHistory writes only if something marks a
        // change during calculate.
        clearHistoryDirty();
        try {
            // If calculate throws, saveHistory is skipped, but the finally block still runs.
            calculatorModel.calculate();
            saveHistory();
        } finally {
            // A granted trial covers exactly one attempt, whether it succeeds or not. Resetting
            // both flags sends the next calculation back through the quota check.
            if (quotaGranted) {
                rewardPending = false;
                quotaGranted = false;
            }
        }
    }

    /**
     * 保存当前计算为历史记录（调 CalculationHistoryStore.add）。
     */
    public final void saveHistory() {
        // Nothing is saved unless a callback marked a result since the last clear.
        if (!historyDirty) {
            return;
        }
        Map<String, String> inputs = collectInputValues();
        Map<String, String> widgets = collectWidgetStates();
        String summary = buildInputSummary();
        boolean hasInputs = !inputs.isEmpty();
        boolean hasWidgets = widgets != null && !widgets.isEmpty();
        // With no inputs, no widget states and no summary there is nothing to restore, so the flag
        // is cleared and nothing is stored.
        if (!hasInputs && !hasWidgets && TextUtils.isEmpty(summary)) {
            historyDirty = false;
            return;
        }
        long now = System.currentTimeMillis();
        CalculationHistoryItem item = new CalculationHistoryItem();
        // The id is the save time in milliseconds as text, the same value stored as the timestamp.
        item.setId(String.valueOf(now));
        item.setTitle(calculatorName);
        item.setTimestamp(now);
        if (!TextUtils.isEmpty(summary)) {
            item.setInputSummary(summary);
        }
        if (hasInputs) {
            item.setInputValues(inputs);
        }
        if (hasWidgets) {
            item.setWidgetStates(widgets);
        }
        // Records the key that refreshHistoryList and restoreFromHistory use to tell apart
        // calculators that share a title or a class.
        String calcType = currentCalculatorKey();
        if (!TextUtils.isEmpty(calcType)) {
            item.setCalculatorType(calcType);
        }
        CalculationHistoryStore.add(item);
        // Refreshing right away keeps the history list in step with the store the next time it is
        // shown.
        refreshHistoryList();
        historyDirty = false;
    }

    /**
     * 上报本次使用的计算器名称。
     */
    public final void reportCalculatorUsage() {
        String methodName;
        // Types 2, 3 and 4 reuse the same menu names, so a group prefix is added: type 2 with
        // "偏摆S弯" sends "来回弯-偏摆S弯", while other types send the bare name.
        switch (calculatorType) {
            case 2:
                methodName = "来回弯-".concat(calculatorName);
                break;
            case 3:
                methodName = "三通弯-".concat(calculatorName);
                break;
            case 4:
                methodName = "摇头弯-".concat(calculatorName);
                break;
            default:
                methodName = calculatorName;
                break;
        }
        String url = StringUtils.concat("http://api.calc-service.example/selfCalculator/app/record?methodName=", methodName);
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // Both handlers only call super, so the report's outcome has no effect on the calculation.
        httpClient.get(this, url, new JsonHttpResponseHandler() {
            /**
             * 上报失败
             */
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
            }

            /**
             * 上报成功
             */
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
            }
        });
    }

    /**
     * 按当前计算器筛选历史记录，刷新列表与空态。
     */
    public final void refreshHistoryList() {
        // Returns early before initHistoryView has built these views and after onDestroy has
        // nulled them.
        if (historyAdapter == null || historyList == null || emptyHistoryText == null || clearHistoryButton == null) {
            return;
        }
        String currentKey = currentCalculatorKey();
        List<CalculationHistoryItem> allHistories = CalculationHistoryStore.getAll();
        List<CalculationHistoryItem> filtered = new ArrayList<>();
        for (CalculationHistoryItem item : allHistories) {
            if (item == null) {
                continue;
            }
            String itemKey = item.getCalculatorType();
            // When the current key and the record's key both exist, they must match. Otherwise the
            // record's title is compared with calculatorName, so records saved without a key still
            // show under their menu.
            if (!TextUtils.isEmpty(currentKey) && !TextUtils.isEmpty(itemKey)) {
                if (TextUtils.equals(currentKey, itemKey)) {
                    filtered.add(item);
                }
            } else if (TextUtils.equals(calculatorName, item.getTitle())) {
                filtered.add(item);
            }
        }
        boolean hasHistory = !filtered.isEmpty();
        historyAdapter.setItems(filtered);
        historyList.setVisibility(hasHistory ? android.view.View.VISIBLE : android.view.View.GONE);
        emptyHistoryText.setVisibility(hasHistory ? android.view.View.GONE : android.view.View.VISIBLE);
        // With no matching record, the empty text shows and the clear button is dimmed to 0.4
        // alpha and disabled.
        clearHistoryButton.setAlpha(hasHistory ? 1.0f : 0.4f);
        clearHistoryButton.setEnabled(hasHistory);
    }

    /**
     * 把每个 TextInputEditText 与对应的 TextInputLayout 注册到 ApiConstants，
     * 用于保存/清除错误提示时反查（避免每个 listener 都传 layout 参数）。
     */
    public final void registerInputLayout(TextInputEditText editText, TextInputLayout layout) {
        // A null edit text is neither mapped nor added. A null layout is still stored, so
        // editLayoutMap lookups can return null, and the callers in this class check for that.
        if (editText == null) {
            return;
        }
        // Reached through ApiConstants rather than this instance, so the pairing is visible to
        // code outside this page.
        ApiConstants.editLayoutMap.put(editText, layout);
        inputEdits.add(editText);
    }

    public final CharSequence radioGroupLabel(RadioGroup group) {
        // radioGroup1 takes the K2 label, groups 2 and 3 share the L2 format with 1 and 2 filled
        // in, and any other group falls back to K2.
        if (group == radioGroup1) {
            return getString(R.string.K2);
        }
        if (group == radioGroup2) {
            return getString(R.string.L2, Integer.valueOf(1));
        }
        if (group == radioGroup3) {
            return getString(R.string.L2, Integer.valueOf(2));
        }
        return getString(R.string.K2);
    }

    public final void restoreFromHistory(CalculationHistoryItem history) {
        if (history == null) {
            return;
        }
        // A record saved under another menu name is refused with the N2 toast.
        if (!TextUtils.equals(calculatorName, history.getTitle())) {
            ToastUtils.showShortRes(R.string.N2);
            return;
        }
        // When both keys exist they must also agree. A record saved from type 2's "无中节\n已知偏心距"
        // (CenterOffsetCalc) is refused under type 3's PipeBendCalculator2, even though the titles
        // match.
        if (calculatorModel != null && !TextUtils.isEmpty(history.getCalculatorType())
                && !TextUtils.equals(currentCalculatorKey(), history.getCalculatorType())) {
            ToastUtils.showShortRes(R.string.N2);
            return;
        }
        Map<String, String> inputValues = history.getInputValues();
        Map<String, String> widgetStates = history.getWidgetStates();
        boolean hasInputValues = inputValues != null && !inputValues.isEmpty();
        boolean hasWidgetStates = widgetStates != null && !widgetStates.isEmpty();
        // A record holding only a summary cannot refill anything, so the M2 toast is shown
        // instead.
        if (!hasInputValues && !hasWidgetStates) {
            ToastUtils.showShortRes(R.string.M2);
            return;
        }
        if (historyDialog != null && historyDialog.isShowing()) {
            historyDialog.dismiss();
        }
        // Reset runs first, so fields the record does not mention end up empty instead of keeping
        // their current values. Inputs are written last, after the radio and spinner states.
        resetCalculator();
        restoreWidgetStates(widgetStates);
        if (hasInputValues) {
            restoreInputValues(inputValues);
        }
    }

    /**
     * 同一天内只提示一次广告相关说明，防止每次计算都弹。
     */
    public final boolean shouldShowAdTip() {
        // today is never null, so a missing stored date simply compares unequal and the tip is
        // shown.
        String today = todayDate();
        String lastTipDate = PrefsHelper.getString2("calculate", "ad_tip_date");
        return !today.equals(lastTipDate);
    }

    public final void appendLine(StringBuilder sb, CharSequence label, CharSequence value) {
        // An empty value adds nothing, not even a separator.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Lines are joined with "\n" and the label is optional: starting empty, ("A", "1") then
        // (null, "x") gives "A = 1\nx".
        if (sb.length() > 0) {
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(label)) {
            sb.append(label);
            sb.append(" = ");
        }
        sb.append(value);
    }

    /**
     * 清空历史前的二次确认弹窗。
     */
    public final void showClearHistoryDialog() {
        // A type 1 confirmation dialog; only the right button clears, through
        // clearHistoryFromDialog.
        PipelineDialog dialog = new PipelineDialog(this, 1,
                getString(R.string.B9),
                getString(R.string.F2),
                getString(R.string.O0),
                getString(R.string.E2));
        dialog.leftListener = dialog::dismiss;
        dialog.rightListener = () -> {
            clearHistoryFromDialog(dialog);
        };
        dialog.show();
    }

    public final void appendRadioValue(StringBuilder sb, RadioGroup radioGroup) {
        // Hidden or unchecked groups add nothing, the same rule as appendSpinnerValue.
        if (radioGroup == null || !radioGroup.isShown()) {
            return;
        }
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == -1) {
            return;
        }
        View child = radioGroup.findViewById(checkedId);
        if (!(child instanceof RadioButton)) {
            return;
        }
        // The summary shows the checked button's text, not its id; putRadioState keeps the id
        // separately for restoring.
        CharSequence text = ((RadioButton) child).getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        appendLine(sb, radioGroupLabel(radioGroup), text);
    }

    /**
     * 刷新并显示历史记录 dialog。
     */
    public final void showHistoryDialog() {
        // Skipped before initHistoryView and while finishing. The list is refreshed first so it
        // reflects saves made since it was last shown.
        if (historyDialog == null || isFinishing()) {
            return;
        }
        refreshHistoryList();
        historyDialog.show();
    }

    /**
     * 返回按钮。
     */
    private void onBackClick(View v) {
        // Closes the page; onDestroy then dismisses any open dialogs.
        finish();
    }

    /**
     * 重置按钮。
     */
    private void onResetClick(View v) {
        resetCalculator();
    }

    /**
     * 规格表按钮。
     */
    private void onSpecsClick(View v) {
        openNewSpecifications();
    }

    /**
     * 历史按钮：弹出历史记录 dialog。
     */
    private void onShowHistoryClick(View v) {
        showHistoryDialog();
    }

    /**
     * 清空按钮：弹出清空历史的确认弹窗。
     */
    private void onClearHistoryClick(View v) {
        showClearHistoryDialog();
    }

    /**
     * 计算按钮。
     */
    private void onCalculateClick(View v) {
        performCalculation();
    }

    /**
     * 分享提示弹窗关闭回调：清空 activeDialog 引用。
     */
    private void onQuotaDialogDismiss(DialogInterface dialog) {
        // Same effect as the dismiss listener set in showQuotaDialog.
        activeDialog = null;
    }

    public final String todayDate() {
        // Uses the device's local time and default locale, giving an eight-digit year-month-day
        // string that shouldShowAdTip compares with the stored one.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    /**
     * 标记本次计算结果需要写入历史。
     */
    public final void markHistoryDirty() {
        // Called from onFieldTextChanged, onListSelectionChanged and the result callbacks below.
        historyDirty = true;
    }

    /**
     * 把当前日期写入 SP，用于"同一天只提示一次"判断。
     */
    public final void saveAdTipDate() {
        // Stored as "ad_tip_date" in the "calculate" group, the key shouldShowAdTip reads.
        PrefsHelper.putString("calculate", "ad_tip_date", todayDate());
    }

    public void onTripleResult(double x, double y, double z) {
        // The result values are not used here; reporting any result is enough to mark the
        // calculation for saving.
        markHistoryDirty();
    }

    public void onSixValueResult(double v1, double v2, double v3, double v4, double v5, double v6) {
        // Same as onTripleResult: only the fact that a result arrived matters.
        markHistoryDirty();
    }

    public void onEightValueResult(double v1, double v2, double v3, double v4, double v5, double v6, @Nullable Double v7, @Nullable Double v8) {
        // The two nullable values are ignored like the rest, so a null never reaches any code
        // here.
        markHistoryDirty();
    }

    public void onIndexedResult(int index, double leftWidth, double rightWidth, double diffWidth) {
        // The index and widths are ignored; the call only marks history dirty.
        markHistoryDirty();
    }

    /**
     * 清除"需要写入历史"标记。
     */
    public final void clearHistoryDirty() {
        // Called before each calculation and by resetCalculator, so a save needs a fresh mark from
        // the current run.
        historyDirty = false;
    }
}
