/*
 * Computes cutting data for a pipe run that joins two bends in one of nine 3D layouts, chosen by
 * bendType, and passes the numbers to inherited drawing and result-panel helpers. bindActivity
 * must run first, because it stores the activity whose five inputs calculate reads into the
 * diameter, radius and X/Y/Z fields. calculate validates those values and then gets bend angles in
 * one of two ways: in closed form for types 1, 4 and 7 (one angle), or by a 0.001° grid search for
 * types 2, 3, 5, 6, 8 and 9 (two angles). It hands the angles to computeResults. postCalculation
 * is a server route whose parsed angles reach computeResults through resultHandler and reuse the
 * same fields.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherited members provide activity, clearInputs, validateInputs, readDoubleInput, toDegrees,
 * toRadians, pickValidAngle, the draw methods and showResultPanel. This class adds only the
 * geometry and the per-type wiring.
 */
public class BendCalculator5 extends DiagramRenderer {
    /**
     * Valid values are 1 to 9. Any other value passes calculate's checks through the default
     * branches, produces an empty angle list and ends in the generic e3 toast. bindActivity also
     * sets no picture for such a value.
     */
    public final int bendType;
    /**
     * calculate writes these five fields and computeResults reads them. Results that arrive later
     * through resultHandler therefore use whatever values the last calculate call stored. That
     * holds even when calculate rejected those values after reading them, and the fields are 0
     * until the first read.
     */
    public double pipeDiameter; // 管道直径
    public double bendRadius; // 弯曲半径
    public double offsetX; // X轴
    public double offsetY; // Y轴
    public double offsetZ; // Z轴

    /**
     * bendType is fixed for the object's life; calculate, computeResults and bindActivity all
     * branch on it.
     */
    public BendCalculator5(int bendType) {
        this.bendType = bendType;
    }

    /**
     * Reads and checks inputs, then solves for the bend angles. Every rejection after the five
     * reads shows a toast and returns before computeResults, so the result panel is left as it
     * was.
     */
    @Override
    public void calculate() {
        clearInputs();
        if (validateInputs(new TextInputEditText[]{activity.inputEdit1, activity.inputEdit2, activity.inputEdit3,
                activity.inputEdit4, activity.inputEdit5})) {
            // The inputs map in order to pipeDiameter, bendRadius, X, Y and Z, matching the hints
            // set in bindActivity.
            pipeDiameter = readDoubleInput(activity.inputEdit1);
            bendRadius = readDoubleInput(activity.inputEdit2);
            offsetX = readDoubleInput(activity.inputEdit3);
            offsetY = readDoubleInput(activity.inputEdit4);
            offsetZ = readDoubleInput(activity.inputEdit5);

            // A bend radius below half the diameter is rejected. Example: diameter 100 needs a
            // bend radius of at least 50.
            if (pipeDiameter / 2 > bendRadius) {
                ToastUtils.showLong("弯曲半径不能小于管道半径");
                return;
            }

            // Starts empty. Types 1, 4 and 7 replace it with the closed-form result, and the
            // grid-search types with their solver's list. An unknown type reaches computeResults
            // with the list still empty.
            List<Double> angles = new ArrayList<>();
            // span：直管方向上的长度
            double distance, maxAbsY, span = offsetZ;
            // span begins as offsetZ, and only case 7 keeps that value. For types 1, 4 and 7, span
            // is the axis measured between cut faces and distance combines the other two axes. The
            // other types set both to 0, which makes the discriminant below exactly 0, so they
            // always pass that check.
            switch (bendType) {
                // For type 1, X is the cut-face axis (see the type 1 hints in bindActivity).
                // offsetY squared and offsetZ together form the offset that SqrtUtil combines.
                case 1: {
                    span = offsetX;
                    maxAbsY = Math.pow(offsetY, 2);
                    distance = SqrtUtil.sqrtOfPowerSum(offsetZ, 2, maxAbsY);
                    break;
                }
                // Layouts 2 and 5 need X and Y each to reach at least the bend radius. Example
                // with R 100: X 80 stops at the first check even if Y is 500. Z is not checked
                // here.
                case 2:
                case 5:
                    if (offsetX < bendRadius) {
                        ToastUtils.showLong("X不可以小于弯曲半径");
                        return;
                    }
                    if (offsetY < bendRadius) {
                        ToastUtils.showLong("Y不可以小于弯曲半径");
                        return;
                    }
                    distance = 0;
                    span = 0;
                    break;
                // Layouts 3 and 8 need X and Z each to reach at least the bend radius. Y is free.
                case 3:
                case 8:
                    if (offsetX < bendRadius) {
                        ToastUtils.showLong("X不可以小于弯曲半径");
                        return;
                    }
                    if (offsetZ < bendRadius) {
                        ToastUtils.showLong("Z不可以小于弯曲半径");
                        return;
                    }
                    distance = 0;
                    span = 0;
                    break;
                // Mirror of case 1 with Y as the cut-face axis; offsetX squared joins offsetZ to
                // form the offset.
                case 4: {
                    span = offsetY;
                    maxAbsY = Math.pow(offsetX, 2);
                    distance = SqrtUtil.sqrtOfPowerSum(offsetZ, 2, maxAbsY);
                    break;
                }
                // Layouts 6 and 9 need Y and Z each to reach at least the bend radius. X is free.
                case 6:
                case 9:
                    if (offsetY < bendRadius) {
                        ToastUtils.showLong("Y不可以小于弯曲半径");
                        return;
                    }
                    if (offsetZ < bendRadius) {
                        ToastUtils.showLong("Z不可以小于弯曲半径");
                        return;
                    }
                    distance = 0;
                    span = 0;
                    break;
                // span keeps its initial offsetZ, the cut-face axis for type 7. offsetX squared
                // joins offsetY to form the offset.
                case 7: {
                    maxAbsY = Math.pow(offsetX, 2);
                    distance = SqrtUtil.sqrtOfPowerSum(offsetY, 2, maxAbsY);
                    break;
                }
                // Unknown types fall through with distance and span both 0, so the discriminant
                // check cannot reject them.
                default:
                    distance = 0;
                    span = 0;
                    break;
            }
            // fourRadius is 4R − distance, the t² coefficient of the quadratic in
            // solveSymmetricAngles, and underRoot is that quadratic's discriminant divided by
            // four. Example: R 100, span 100 and distance 300 give 4R − distance = 100 and 10000 −
            // 30000 = −20000, so e3 is shown.
            double fourRadius = 4 * bendRadius - distance;
            double underRoot = Math.pow(span, 2) - distance * fourRadius;
            // 判别式小于0时无解
            if (underRoot < 0) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
                return;
            }

            // Types 1, 4 and 7 pass distance as solveSymmetricAngles' offset and span as its
            // verticalOffset, which matches the discriminant just checked. Every other known type
            // goes to its own grid search with the raw offsets, and types outside 1 to 9 match no
            // branch.
            if (bendType == 1 || bendType == 4 || bendType == 7) {
                angles = solveSymmetricAngles(bendRadius, distance, span);
            } else {
                if (bendType == 2) {
                    angles = solveBendAnglesType2(bendRadius, offsetX, offsetY, offsetZ);
                } else if (bendType == 3) {
                    angles = solveBendAnglesType3(bendRadius, offsetX, offsetY, offsetZ);
                } else if (bendType == 5) {
                    angles = solveBendAnglesType5(bendRadius, offsetX, offsetY, offsetZ);
                } else if (bendType == 6) {
                    angles = solveBendAnglesType6(bendRadius, offsetX, offsetY, offsetZ);
                } else if (bendType == 8) {
                    angles = solveBendAnglesType8(bendRadius, offsetX, offsetY, offsetZ);
                } else if (bendType == 9) {
                    angles = solveBendAnglesType9(bendRadius, offsetX, offsetY, offsetZ);
                }
            }
            // computeResults branches on the list size: one angle from the closed form, two from a
            // grid search, or none on failure.
            computeResults(angles);
        }
    }

    /**
     * Sends bend parameters to the endpoint api and shows the angles the server returns, in the
     * same way calculate shows local ones. If the network check fails, the method returns at once.
     * The JSON keys pair with the parameters by name, so the signature order r, a, c, b differs
     * from the order the keys are written.
     */
    public final void postCalculation(String api, double r, double a, double c, double b) {
        if (!NetworkChecker.checkNetwork(activity, ResourceUtils.getString(R.string.w0))) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put rejects NaN and infinite doubles with JSONException. The catch only
        // prints the trace, and the request is still sent with whatever keys were put.
        try {
            jsonObject.put("r", r);
            jsonObject.put("a", a);
            jsonObject.put("b", b);
            jsonObject.put("c", c);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpEntity entity = JsonBodyBuilder.build(jsonObject);
        // A new client is made on each call, so the header and timeout below apply only to this
        // request.
        AsyncHttpClient client = new AsyncHttpClient();
        // The token header carries PipelineApplication.token; requests time out after 15000
        // ms.
        client.addHeader("token", PipelineApplication.token);
        client.setTimeout(1000 * 15);

        client.post(activity, api, entity, null, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DialogUtils.dismissLoading();
                ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                DialogUtils.dismissLoading();
                List<Double> angles = new ArrayList<>();
                try {
                    ToastUtils.showLong(response.getString("msg"));
                    // alpha is added when its string is non-empty, and beta when it is not JSON
                    // null. The list keeps alpha-then-beta order, which computeResults reads as
                    // angle0 and angle1. If alpha is empty but beta is present, beta alone is
                    // treated as a single closed-form angle.
                    if (!TextUtils.isEmpty(response.getJSONObject("data").getString("alpha"))) {
                        angles.add(Double.parseDouble(response.getJSONObject("data").getString("alpha")));
                    }
                    if (!response.getJSONObject("data").isNull("beta")) {
                        angles.add(Double.parseDouble(response.getJSONObject("data").getString("beta")));
                    }

                    // With neither angle present, the user sees the msg toast followed by e3.
                    if (angles.isEmpty()) {
                        ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
                        return;
                    }

                    // The list goes through resultHandler, so computeResults runs on the handler's
                    // thread rather than inside the HTTP callback.
                    Message message = new Message();
                    message.obj = angles;
                    resultHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object, and that thread must have one. handleMessage casts msg.obj to
     * List<Double> without a check, so only such lists may be sent to it.
     */
    public final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<Double> angles = (List<Double>) msg.obj;
            computeResults(angles);
        }
    };

    /**
     * Finds both bend angles for layout 2 by brute force. Every length is divided by offsetZ, so Z
     * becomes 1. With offsetZ 0 the quotients turn infinite or NaN, no step can lower the error,
     * and the list stays empty. Each first-bend angle θ is tried from 0.001° up to just under 90°.
     * For each θ, the method derives a second angle φ from the reduced X, predicts Y, and keeps
     * the pair whose prediction misses Y by the least. The result is [θ, φ] in degrees, or empty
     * when no step gives a real φ.
     */
    public List<Double> solveBendAnglesType2(double bendRadius, double offsetX, double offsetY, double offsetZ) {

        double normalizedRadius = bendRadius / offsetZ;
        double normalizedOffsetX = offsetX / offsetZ;
        double normalizedOffsetY = offsetY / offsetZ;

        // Any finite error replaces this starting value on the first accepted step. NaN errors
        // never replace it, because NaN < minimalError is false.
        double minimalError = 8.988465674311579E307;
        // Skips steps where tangentLength is nearly 0, because the next formula divides by it.
        double epsilon = 1e-9;
        LinkedList<Double> angles = new LinkedList<>();

        // 以0.001度为步长搜索误差最小的一组弯曲角
        L:
        for (double angleDiffDeg = 0.001; angleDiffDeg < 90.0; angleDiffDeg += 0.001) {
            double separationDeg = angleDiffDeg;
            double separation = separationDeg / 180.0 * Math.PI;

            double cosSeparation = Math.cos(separation);
            // Removes tan(θ/2)·r from X. On calculate's path X ≥ R, so X/Z ≥ r, and tan(θ/2) < 1
            // below 90°, which keeps this value positive when offsetZ > 0. Example: R 100, X 300,
            // Z 200 give r 0.5 and X 1.5. At θ 60° this is 1.5 − 0.57735·0.5 = 1.21132, and
            // dividing by cos 60° gives tangentLength 2.42265.
            double adjustedOffsetX = normalizedOffsetX - Math.tan(separation / 2) * normalizedRadius;
            double tangentLength = adjustedOffsetX / cosSeparation;
            if (Math.abs(tangentLength) < epsilon) continue L;

            // x is cos²φ for the candidate second angle. A negative x has no real square root, so
            // that step is skipped. Continuing the example: 0.75 − (1/2.42265)² = 0.75 − 0.17038 =
            // 0.57962. At θ 30° the same inputs give 0.25 − 0.40192 < 0, so that step is skipped.
            double x = Math.pow(Math.sin(separation), 2) - Math.pow(1 / tangentLength, 2);

            if (x < 0) {
                continue L;
            }
            // acos of a square root lies between 0 and π/2. Example: acos(√0.57962) =
            // acos(0.76133) ≈ 0.7054 rad, about 40.42°.
            double innerArcAngle = Math.acos(Math.sqrt(x));
            double baseEstimate = (Math.tan(innerArcAngle / 2) * normalizedRadius);
            double projectionEstimate = tangentLength * Math.cos(innerArcAngle);
            // Predicted Y is tan(φ/2)·r + tangentLength·cos φ. Example: 0.5·tan 20.21° ≈ 0.18406,
            // plus 2.42265·0.76133 ≈ 1.84444, gives 2.0285, which misses Y 1.5 by 0.5285.
            double computedTotalOffset = baseEstimate + projectionEstimate;
            double errorTerm = computedTotalOffset - normalizedOffsetY;
            double alternativeError = Math.abs(errorTerm);
            // The strict less-than keeps the earliest step among equal errors. The list is filled
            // once and then overwritten in place, so it never holds more than two entries.
            if (alternativeError < minimalError) {
                minimalError = Math.abs(errorTerm);
                if (angles.isEmpty()) {
                    angles.add(separation);
                    angles.add(innerArcAngle);
                } else {
                    angles.set(0, separation);
                    angles.set(1, innerArcAngle);
                }
            }
        }

        // 弧度转换为角度
        if (!angles.isEmpty()) {
            for (int i = 0; i < angles.size(); i++) {
                angles.set(i, Math.toDegrees(angles.get(i)));
            }
        }
        // Index 0 is the first bend and index 1 the second; computeResults reads them as angle0
        // and angle1.
        return angles;
    }

    /**
     * Same search as layout 2 on different axes: tan(θ/2)·r comes off X, Y/Z takes the place of 1
     * under the root, and the prediction is matched to Z, which is 1 after normalising. On
     * calculate's path X ≥ R, so the reduced X stays positive as in type 2.
     */
    public List<Double> solveBendAnglesType3(double bendRadius, double offsetX, double offsetY, double offsetZ) {

        double normalizedRadius = bendRadius / offsetZ;
        double normalizedOffsetX = offsetX / offsetZ;
        double normalizedOffsetY = offsetY / offsetZ;

        double minimalError = 8.988465674311579E307;
        double epsilon = 1e-9;
        LinkedList<Double> angles = new LinkedList<>();

        // 以0.001度为步长搜索误差最小的一组弯曲角
        L:
        for (double angleDiffDeg = 0.001; angleDiffDeg < 90.0; angleDiffDeg += 0.001) {
            double separationDeg = angleDiffDeg;
            double separation = separationDeg / 180.0 * Math.PI;

            double cosSeparation = Math.cos(separation);
            double adjustedOffsetX = normalizedOffsetX - Math.tan(separation / 2) * normalizedRadius;
            double tangentLength = adjustedOffsetX / cosSeparation;
            if (Math.abs(tangentLength) < epsilon) continue L;

            // normalizedOffsetY stands where type 2 has 1. A larger Y relative to Z lowers x at
            // every step, so more steps are skipped.
            double x = Math.pow(Math.sin(separation), 2) - Math.pow(normalizedOffsetY / tangentLength, 2);

            if (x < 0) {
                continue L;
            }
            double innerArcAngle = Math.acos(Math.sqrt(x));
            double baseEstimate = (Math.tan(innerArcAngle / 2) * normalizedRadius);
            double projectionEstimate = tangentLength * Math.cos(innerArcAngle);
            double computedTotalOffset = baseEstimate + projectionEstimate;
            // The target is 1 because Z divided by itself is 1.
            double errorTerm = computedTotalOffset - 1;
            double alternativeError = Math.abs(errorTerm);
            if (alternativeError < minimalError) {
                minimalError = Math.abs(errorTerm);
                if (angles.isEmpty()) {
                    angles.add(separation);
                    angles.add(innerArcAngle);
                } else {
                    angles.set(0, separation);
                    angles.set(1, innerArcAngle);
                }
            }
        }

        // 弧度转换为角度
        if (!angles.isEmpty()) {
            for (int i = 0; i < angles.size(); i++) {
                angles.set(i, Math.toDegrees(angles.get(i)));
            }
        }
        return angles;
    }

    /**
     * Layout 2 with X and Y exchanged: tan(θ/2)·r comes off Y, 1 is tested under the root, and the
     * prediction is matched to X. calculate requires Y ≥ R here, which keeps the reduced Y
     * positive.
     */
    public List<Double> solveBendAnglesType5(double bendRadius, double offsetX, double offsetY, double offsetZ) {

        double normalizedRadius = bendRadius / offsetZ;
        double normalizedOffsetX = offsetX / offsetZ;
        double normalizedOffsetY = offsetY / offsetZ;

        double minimalError = 8.988465674311579E307;
        double epsilon = 1e-9;
        LinkedList<Double> angles = new LinkedList<>();

        // 以0.001度为步长搜索误差最小的一组弯曲角
        L:
        for (double angleDiffDeg = 0.001; angleDiffDeg < 90.0; angleDiffDeg += 0.001) {
            double separationDeg = angleDiffDeg;
            double separation = separationDeg / 180.0 * Math.PI;

            double cosSeparation = Math.cos(separation);
            // Y takes the role that X has in type 2; the rest of the step is unchanged.
            double adjustedOffsetY = normalizedOffsetY - Math.tan(separation / 2) * normalizedRadius;
            double tangentLength = adjustedOffsetY / cosSeparation;
            if (Math.abs(tangentLength) < epsilon) continue L;

            double x = Math.pow(Math.sin(separation), 2) - Math.pow(1 / tangentLength, 2);

            if (x < 0) {
                continue L;
            }
            double innerArcAngle = Math.acos(Math.sqrt(x));
            double baseEstimate = (Math.tan(innerArcAngle / 2) * normalizedRadius);
            double projectionEstimate = tangentLength * Math.cos(innerArcAngle);
            double computedTotalOffset = baseEstimate + projectionEstimate;
            double errorTerm = computedTotalOffset - normalizedOffsetX;
            double alternativeError = Math.abs(errorTerm);
            if (alternativeError < minimalError) {
                minimalError = Math.abs(errorTerm);
                if (angles.isEmpty()) {
                    angles.add(separation);
                    angles.add(innerArcAngle);
                } else {
                    angles.set(0, separation);
                    angles.set(1, innerArcAngle);
                }
            }
        }

        // 弧度转换为角度
        if (!angles.isEmpty()) {
            for (int i = 0; i < angles.size(); i++) {
                angles.set(i, Math.toDegrees(angles.get(i)));
            }
        }
        return angles;
    }

    /**
     * tan(θ/2)·r comes off Y, X/Z is tested under the root, and the prediction is matched to 1
     * (the normalised Z). calculate requires Y ≥ R for this type.
     */
    public List<Double> solveBendAnglesType6(double bendRadius, double offsetX, double offsetY, double offsetZ) {

        double normalizedRadius = bendRadius / offsetZ;
        double normalizedOffsetX = offsetX / offsetZ;
        double normalizedOffsetY = offsetY / offsetZ;

        double minimalError = 8.988465674311579E307;
        double epsilon = 1e-9;
        LinkedList<Double> angles = new LinkedList<>();

        // 以0.001度为步长搜索误差最小的一组弯曲角
        L:
        for (double angleDiffDeg = 0.001; angleDiffDeg < 90.0; angleDiffDeg += 0.001) {
            double separationDeg = angleDiffDeg;
            double separation = separationDeg / 180.0 * Math.PI;

            double cosSeparation = Math.cos(separation);
            double adjustedOffsetY = normalizedOffsetY - Math.tan(separation / 2) * normalizedRadius;
            double tangentLength = adjustedOffsetY / cosSeparation;
            if (Math.abs(tangentLength) < epsilon) continue L;

            // A larger X relative to Z lowers x at every step and skips more candidates.
            double x = Math.pow(Math.sin(separation), 2) - Math.pow(normalizedOffsetX / tangentLength, 2);

            if (x < 0) {
                continue L;
            }
            double innerArcAngle = Math.acos(Math.sqrt(x));
            double baseEstimate = (Math.tan(innerArcAngle / 2) * normalizedRadius);
            double projectionEstimate = tangentLength * Math.cos(innerArcAngle);
            double computedTotalOffset = baseEstimate + projectionEstimate;
            double errorTerm = computedTotalOffset - 1;
            double alternativeError = Math.abs(errorTerm);
            if (alternativeError < minimalError) {
                minimalError = Math.abs(errorTerm);
                if (angles.isEmpty()) {
                    angles.add(separation);
                    angles.add(innerArcAngle);
                } else {
                    angles.set(0, separation);
                    angles.set(1, innerArcAngle);
                }
            }
        }

        // 弧度转换为角度
        if (!angles.isEmpty()) {
            for (int i = 0; i < angles.size(); i++) {
                angles.set(i, Math.toDegrees(angles.get(i)));
            }
        }
        return angles;
    }

    /**
     * tan(θ/2)·r comes off the normalised Z, Y/Z is tested under the root, and the prediction is
     * matched to X. Because the reduced length no longer depends on X, X affects only the error.
     */
    public List<Double> solveBendAnglesType8(double bendRadius, double offsetX, double offsetY, double offsetZ) {

        double normalizedRadius = bendRadius / offsetZ;
        double normalizedOffsetX = offsetX / offsetZ;
        double normalizedOffsetY = offsetY / offsetZ;

        double minimalError = 8.988465674311579E307;
        double epsilon = 1e-9;
        LinkedList<Double> angles = new LinkedList<>();

        // 以0.001度为步长搜索误差最小的一组弯曲角
        L:
        for (double angleDiffDeg = 0.001; angleDiffDeg < 90.0; angleDiffDeg += 0.001) {
            double separationDeg = angleDiffDeg;
            double separation = separationDeg / 180.0 * Math.PI;

            double cosSeparation = Math.cos(separation);
            // Z方向归一化后为1
            double adjustedOffsetZ = 1 - Math.tan(separation / 2) * normalizedRadius;
            // calculate requires Z ≥ R for types 8 and 9, so r ≤ 1. With tan(θ/2) < 1 below 90°,
            // the reduced Z therefore stays above 0 on that path.
            double tangentLength = adjustedOffsetZ / cosSeparation;
            if (Math.abs(tangentLength) < epsilon) continue L;

            double x = Math.pow(Math.sin(separation), 2) - Math.pow(normalizedOffsetY / tangentLength, 2);

            if (x < 0) {
                continue L;
            }
            double innerArcAngle = Math.acos(Math.sqrt(x));
            double baseEstimate = (Math.tan(innerArcAngle / 2) * normalizedRadius);
            double projectionEstimate = tangentLength * Math.cos(innerArcAngle);
            double computedTotalOffset = baseEstimate + projectionEstimate;
            double errorTerm = computedTotalOffset - normalizedOffsetX;
            double alternativeError = Math.abs(errorTerm);
            if (alternativeError < minimalError) {
                minimalError = Math.abs(errorTerm);
                if (angles.isEmpty()) {
                    angles.add(separation);
                    angles.add(innerArcAngle);
                } else {
                    angles.set(0, separation);
                    angles.set(1, innerArcAngle);
                }
            }
        }

        // 弧度转换为角度
        if (!angles.isEmpty()) {
            for (int i = 0; i < angles.size(); i++) {
                angles.set(i, Math.toDegrees(angles.get(i)));
            }
        }
        return angles;
    }

    /**
     * tan(θ/2)·r comes off the normalised Z, X/Z is tested under the root, and the prediction is
     * matched to Y. calculate requires Y and Z to reach R for this type.
     */
    public List<Double> solveBendAnglesType9(double bendRadius, double offsetX, double offsetY, double offsetZ) {

        double normalizedRadius = bendRadius / offsetZ;
        double normalizedOffsetX = offsetX / offsetZ;
        double normalizedOffsetY = offsetY / offsetZ;

        double minimalError = 8.988465674311579E307;
        double epsilon = 1e-9;
        LinkedList<Double> angles = new LinkedList<>();

        // 以0.001度为步长搜索误差最小的一组弯曲角
        L:
        for (double angleDiffDeg = 0.001; angleDiffDeg < 90.0; angleDiffDeg += 0.001) {
            double separationDeg = angleDiffDeg;
            double separation = separationDeg / 180.0 * Math.PI;

            double cosSeparation = Math.cos(separation);
            // Z方向归一化后为1
            double adjustedOffsetZ = 1 - Math.tan(separation / 2) * normalizedRadius;
            double tangentLength = adjustedOffsetZ / cosSeparation;
            if (Math.abs(tangentLength) < epsilon) continue L;

            double x = Math.pow(Math.sin(separation), 2) - Math.pow(normalizedOffsetX / tangentLength, 2);

            if (x < 0) {
                continue L;
            }
            double innerArcAngle = Math.acos(Math.sqrt(x));
            double baseEstimate = (Math.tan(innerArcAngle / 2) * normalizedRadius);
            double projectionEstimate = tangentLength * Math.cos(innerArcAngle);
            double computedTotalOffset = baseEstimate + projectionEstimate;
            double errorTerm = computedTotalOffset - normalizedOffsetY;
            double alternativeError = Math.abs(errorTerm);
            if (alternativeError < minimalError) {
                minimalError = Math.abs(errorTerm);
                if (angles.isEmpty()) {
                    angles.add(separation);
                    angles.add(innerArcAngle);
                } else {
                    angles.set(0, separation);
                    angles.set(1, innerArcAngle);
                }
            }
        }

        // 弧度转换为角度
        if (!angles.isEmpty()) {
            for (int i = 0; i < angles.size(); i++) {
                angles.set(i, Math.toDegrees(angles.get(i)));
            }
        }
        return angles;
    }

    /**
     * Solves the bend angle θ of a two-bend offset in closed form. With t = tan(θ/2) and R =
     * bendRadius, it takes the roots of (4R − offset)·t² − 2·verticalOffset·t + offset = 0. The
     * list holds one angle, or is empty when the chosen angle falls outside 0 to 90.
     */
    public List<Double> solveSymmetricAngles(double bendRadius, double offset, double verticalOffset) {
        List<Double> list = new ArrayList<>();
        double underRoot = bendRadius * 4 - offset;
        double squareY = Math.pow(verticalOffset, 2);
        double subtrahend = squareY - underRoot * offset;
        double degA;
        // Exact equality selects the linear case, where the t² term vanishes and t = offset /
        // (2·verticalOffset). Example: R 50, offset 200, verticalOffset 100 give t = 1, so θ =
        // 2·atan 1 = 90°, which the range check keeps. A verticalOffset of 0 makes the ratio
        // infinite and 2·atan gives 180°, which is dropped.
        if (bendRadius * 4 == offset) {
            double arcCos = Math.atan((offset / 2) / verticalOffset);
            degA = 2 * toDegrees(arcCos);
        } else {
            // For types 1, 4 and 7 calculate has already rejected a negative discriminant, so
            // this root is real on that path. Example: R 100, offset 150, verticalOffset 300 gives
            // 4R − offset = 250, discriminant 90000 − 150·250 = 52500, root ≈ 229.13.
            double radicalR = Math.sqrt(subtrahend);
            // numerator1 and numerator2 are the roots t = (verticalOffset ∓ √disc)/(4R − offset),
            // and each θ is 2·atan t. With the numbers above, t1 = 70.87/250 ≈ 0.2835 and t2 =
            // 529.13/250 ≈ 2.1165, about 31.65° and 129.42°. pickValidAngle decides between them.
            double numerator1 = verticalOffset - radicalR;
            numerator1 = numerator1 / underRoot;
            double arcCos1 = Math.atan(numerator1);
            double degA1 = toDegrees(arcCos1 * 2);
            double numerator2 = radicalR + verticalOffset;
            numerator2 = numerator2 / underRoot;
            double arcCos2 = Math.atan(numerator2);
            double degA2 = toDegrees(arcCos2 * 2);
            degA = pickValidAngle(degA1, degA2);
        }

        // A NaN degA fails both comparisons, so it is dropped just like an out-of-range angle.
        if (degA >= 0 && degA <= 90) {
            list.add(degA);
        }
        return list;
    }

    /**
     * Returns the angle between sides ab and bc, opposite side ac, by the law of cosines: (ab² +
     * bc² − ac²)/(2·ab·bc), rounded HALF_UP to 4 decimals before acos. Example: ab = bc = 50 and
     * ac = 70 give 0.02, which is about 88.85°. A zero ab or bc makes the divisor zero, and
     * BigDecimal.divide then throws ArithmeticException. A cosine outside −1 to 1 makes acos
     * return NaN.
     */
    public final double angleFromDistances(double ab, double bc, double ac) {
        BigDecimal numerator = BigMath.addPower(bc, 2, BigDecimal.valueOf(Math.pow(ab, 2)));
        numerator = numerator.subtract(BigDecimal.valueOf(Math.pow(ac, 2)));
        BigDecimal denominator = (new BigDecimal(2)).multiply(new BigDecimal(ab).multiply(new BigDecimal(bc)));
        BigDecimal result = numerator.divide(denominator, 4, RoundingMode.HALF_UP);
        double angle = Math.acos(result.doubleValue());
        return toDegrees(angle);
    }

    /**
     * Euclidean distance over indices 0 to 2 only, so both arrays need at least three elements.
     * Example: (0,0,0) to (3,4,12) gives 13.
     */
    public final double distance3D(double[] a, double[] b) {
        double sumSquares = 0;
        sumSquares += Math.pow(a[0] - b[0], 2);
        sumSquares += Math.pow(a[1] - b[1], 2);
        sumSquares += Math.pow(a[2] - b[2], 2);
        return Math.sqrt(sumSquares);
    }

    /**
     * Third side of a triangle from two sides and the included angle in degrees. Example: L1 = L2
     * = 100 at 60° gives 10000 + 10000 − 20000·0.5 = 10000, whose root is 100. A slightly negative
     * value left by rounding of cos would make Math.sqrt return NaN.
     */
    public final double computeChordLength(double l1, double l2, double angle) {
        // 根号下[L1²+L2²-2×L1×L2×cosα]
        BigDecimal firstPart = BigMath.addPower(l2, 2, BigDecimal.valueOf(Math.pow(l1, 2)));
        BigDecimal secondPart = new BigDecimal(2).multiply(new BigDecimal(l1).multiply(new BigDecimal(l2)));
        BigDecimal angleTemp = secondPart.multiply(BigDecimal.valueOf(Math.cos(toRadians(angle))));
        BigDecimal valueBD = firstPart.subtract(angleTemp);
        double value = valueBD.doubleValue();
        return Math.sqrt(value);
    }

    /**
     * Turns an angle list into diagrams and result-panel entries. An empty list shows e3. One
     * angle is treated as layout 1, 4 or 7; with two or more, the first two are the bends of
     * layouts 2, 3, 5, 6, 8 and 9. All lengths come from the five fields, so they must already
     * hold the values the angles were solved for.
     */
    public final void computeResults(List<Double> angles) {
        // LinkedHashMap keeps insertion order, so the panel lists entries in the order they are
        // put below.
        LinkedHashMap<String, Double> listData = new LinkedHashMap<>();
        if (angles.isEmpty()) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.e3));
        } else if (angles.size() == 1) {
            double angle = angles.get(0);
            // sinB and sinA both fold the angle into 0 to 45: an angle below 45 is used as it is,
            // otherwise 90 − angle is used. Example: 60° gives sin 30° = 0.5 for both.
            double sinB = Math.sin(toRadians(angle < 45 ? angle : 90 - angle));
            double a = AngleSolverA.calculate(pipeDiameter, 2, bendRadius, sinB);
            double sinA = Math.sin(toRadians(angle < 45 ? angle : 90 - angle));
            double b = AngleSolverB.calculate(pipeDiameter, 2, bendRadius, sinA);
            double sinAB1 = Math.sin(toRadians(angle / 2.0));
            double sinAB2 = Math.sin(toRadians(angle / 2.0));
            // c and d use the full circle (2π over 360) with this bend angle, and both go only to
            // drawCrossConnectionDiagram.
            double c = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle, 360);
            double d = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle, 360);
            // 过渡直线段长度
            double angleS = Math.tan(toRadians(angle / 2.0)) * bendRadius;
            double axial;
            double realH;
            double total;
            // axial is the cut-face axis, realH combines the other two axes, and total is the
            // straight length after 2·angleS comes off the axial run. Types other than 1, 4 and 7
            // leave all three at 0.
            switch (bendType) {
                case 1:
                    axial = offsetX;
                    realH = SqrtUtil.sqrtOfPowerSum(offsetZ, 2, Math.pow(offsetY, 2));
                    total = SqrtUtil.sqrtOfPowerSum(offsetZ, 2, Math.pow(offsetY, 2) + Math.pow(offsetX - angleS * 2, 2));
                    break;
                case 4:
                    axial = offsetY;
                    realH = SqrtUtil.sqrtOfPowerSum(offsetZ, 2, Math.pow(offsetX, 2));
                    total = SqrtUtil.sqrtOfPowerSum(offsetZ, 2, Math.pow(offsetY - angleS * 2, 2) + Math.pow(offsetX, 2));
                    break;
                case 7:
                    axial = offsetZ;
                    realH = SqrtUtil.sqrtOfPowerSum(offsetY, 2, Math.pow(offsetX, 2));
                    total = Math.sqrt(Math.pow(offsetZ - angleS * 2, 2) + (Math.pow(offsetY, 2) + Math.pow(offsetX, 2)));
                    break;
                default:
                    axial = 0;
                    realH = 0;
                    total = 0;
                    break;
            }
            // Net straight material is total minus both tangent lengths. Example for case 7: Z
            // 400, X 0, Y 300, angleS 57.74 give √((400 − 115.47)² + 90000) ≈ 413.47, and 413.47 −
            // 115.47 ≈ 298.00.
            double x = total - angleS * 2;
            double jmyd;
            // jmyd = 2·atan(√(realH/(4R − realH))) exists only when realH ≤ 2R; otherwise −1 marks
            // it as absent. Example: R 100 and realH 100 give atan √(1/3) = 30°, so jmyd is 60°.
            // realH 200 gives atan 1 = 45°, so 90°, which is still drawn.
            if (bendRadius * 2 >= realH) {
                jmyd = toDegrees(Math.atan(Math.sqrt(realH / (bendRadius * 4 - realH))) * 2);
            } else {
                jmyd = -1;
            }
            drawAngleGaugeAlt(angle, a, b);
            // Only a jmyd between 0 and 90 selects the drawCrossConnectionDiagram overload that
            // takes it.
            if (jmyd >= 0 && jmyd <= 90) {
                drawCrossConnectionDiagram(angle, c, d, angleS, realH, axial, x, jmyd);
            } else {
                drawCrossConnectionDiagram(angle, c, d, angleS, realH, axial, x);
            }
            // The single-angle layouts store a fixed 180 and half the pipe circumference. Example:
            // diameter 100 gives 100·π·180/360 ≈ 157.08.
            listData.put("错心角", 180D);
            listData.put("错心距", pipeDiameter * Math.PI * 180 / 360);
            listData.put("净料", x);
        } else {

            // Entries beyond the second are ignored. angle0 drives the side diagram and angle1 the
            // right-side diagram.
            double angle0 = angles.get(0);
            double angle1 = angles.get(1);

            double infoA = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle0, 360);
            double B = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle0, 360);
            // infoC and infoH are each bend's tan(θ/2)·R. They are subtracted from the axes
            // measured to that bend's cut face.
            double infoC = Math.tan(toRadians(angle0 / 2.0)) * bendRadius;
            double infoD = InnerArcCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle1, 360);
            double infoE = ArcLengthCalc.calculate(pipeDiameter, 2, bendRadius, 2 * Math.PI, angle1, 360);
            double infoH = Math.tan(toRadians(angle1 / 2.0)) * bendRadius;
            double length;
            double slope;
            // Each case takes infoC off the axis whose hint names the lower-left bend's cut face,
            // and infoH off the axis naming the upper-right bend's cut face. length is then the 3D
            // straight run between the bends, and slope is its angle in degrees out of the plane
            // of the other two axes. The block inside each case finds the far end of the second
            // bend, measures its gap to (X, Y, Z), and turns that gap into the 错心 angle and
            // distance.
            switch (bendType) {
                case 2: {
                    // Example: X 300, Y 300, Z 200 with infoC = infoH = 50 give planar = 250² +
                    // 250² = 125000. √(Z² + planar), the divisor in the tilt line, is √165000 ≈
                    // 406.20, and asin(200/406.20) ≈ 29.50°.
                    double planar = Math.pow(offsetY - infoH, 2) + Math.pow(offsetX - infoC, 2);
                    length = SqrtUtil.sqrtOfPowerSum(offsetZ, 2, planar);
                    slope = toDegrees(Math.asin(offsetZ / length));
                    if (bendType == 2) {
                        // tilt is the absolute gap between the run's angle toward X and angle1, so
                        // the sign of their difference does not matter.
                        double tilt = Math.abs(toDegrees(Math.asin((offsetX - infoC)
                                / Math.sqrt(Math.pow(offsetZ, 2) + planar))) - angle1);
                        double turn = toDegrees(Math.atan(offsetZ / (offsetY - infoH)));
                        double arm = Math.cos(toRadians(tilt)) * infoH;
                        // 第二个弯头末端的坐标
                        double[] end = new double[3];
                        end[0] = offsetX - Math.sin(toRadians(tilt)) * infoH;
                        end[1] = Math.cos(toRadians(turn)) * arm + (offsetY - infoH);
                        end[2] = Math.sin(toRadians(turn)) * arm + offsetZ;
                        double gap = distance3D(end, new double[]{offsetX, offsetY, offsetZ});
                        // Both equal sides are sin(angle1)·infoH, so this is the apex angle of an
                        // isosceles triangle with base gap. A gap of 0 gives 0°. A gap larger than
                        // twice the chord gives a cosine below −1, and acos returns NaN.
                        double chord = Math.sin(toRadians(angle1)) * infoH;
                        double offsetAngle = angleFromDistances(chord, chord, gap);
                        // The angle becomes an arc on the pipe's circumference. Example: diameter
                        // 100 and 90° give 100·π·90/360 ≈ 78.54.
                        double offsetDistance = pipeDiameter * Math.PI * offsetAngle / 360.0;
                        listData.put("错心角", offsetAngle);
                        listData.put("错心距", offsetDistance);
                    }
                    break;
                }
                // Same steps with infoH taken off Z. The run length is √((Z − infoH)² + planar),
                // and the end point turns in the plane of Y and the reduced Z.
                case 3: {
                    double planar = Math.pow(offsetY, 2) + Math.pow(offsetX - infoC, 2);
                    length = Math.sqrt(Math.pow(offsetZ - infoH, 2) + planar);
                    slope = toDegrees(Math.asin((offsetZ - infoH) / length));
                    if (bendType == 3) {
                        double tilt = Math.abs(toDegrees(Math.asin((offsetX - infoC)
                                / Math.sqrt(Math.pow(offsetZ - infoH, 2) + planar))) - angle1);
                        double turn = toDegrees(Math.atan(offsetY / (offsetZ - infoH)));
                        double arm = Math.cos(toRadians(tilt)) * infoH;
                        // 第二个弯头末端的坐标
                        double[] end = new double[3];
                        end[0] = offsetX - Math.sin(toRadians(tilt)) * infoH;
                        end[1] = Math.sin(toRadians(turn)) * arm + offsetY;
                        end[2] = Math.cos(toRadians(turn)) * arm + (offsetZ - infoH);
                        double gap = distance3D(end, new double[]{offsetX, offsetY, offsetZ});
                        double chord = Math.sin(toRadians(angle1)) * infoH;
                        double offsetAngle = angleFromDistances(chord, chord, gap);
                        double offsetDistance = pipeDiameter * Math.PI * offsetAngle / 360.0;
                        listData.put("错心角", offsetAngle);
                        listData.put("错心距", offsetDistance);
                    }
                    break;
                }
                // Layout 2 with X and Y exchanged: infoC comes off Y, infoH comes off X, and the
                // end point turns in the X–Z plane.
                case 5: {
                    double planar = Math.pow(offsetY - infoC, 2) + Math.pow(offsetX - infoH, 2);
                    length = SqrtUtil.sqrtOfPowerSum(offsetZ, 2, planar);
                    slope = toDegrees(Math.asin(offsetZ / length));
                    if (bendType == 5) {
                        double tilt = Math.abs(toDegrees(Math.asin((offsetY - infoC)
                                / Math.sqrt(Math.pow(offsetZ, 2) + planar))) - angle1);
                        double turn = toDegrees(Math.atan(offsetZ / (offsetX - infoH)));
                        double arm = Math.cos(toRadians(tilt)) * infoH;
                        // 第二个弯头末端的坐标
                        double[] end = new double[3];
                        end[0] = Math.cos(toRadians(turn)) * arm + (offsetX - infoH);
                        end[1] = offsetY - Math.sin(toRadians(tilt)) * infoH;
                        end[2] = Math.sin(toRadians(turn)) * arm + offsetZ;
                        double gap = distance3D(end, new double[]{offsetX, offsetY, offsetZ});
                        double chord = Math.sin(toRadians(angle1)) * infoH;
                        double offsetAngle = angleFromDistances(chord, chord, gap);
                        double offsetDistance = pipeDiameter * Math.PI * offsetAngle / 360.0;
                        listData.put("错心角", offsetAngle);
                        listData.put("错心距", offsetDistance);
                    }
                    break;
                }
                // infoC comes off Y and infoH off Z, and the end point turns in the plane of X and
                // the reduced Z.
                case 6: {
                    double planar = Math.pow(offsetY - infoC, 2) + Math.pow(offsetX, 2);
                    length = Math.sqrt(Math.pow(offsetZ - infoH, 2) + planar);
                    slope = toDegrees(Math.asin((offsetZ - infoH) / length));
                    if (bendType == 6) {
                        double tilt = Math.abs(toDegrees(Math.asin((offsetY - infoC)
                                / Math.sqrt(Math.pow(offsetZ - infoH, 2) + planar))) - angle1);
                        double turn = toDegrees(Math.atan((offsetZ - infoH) / offsetX));
                        double arm = Math.cos(toRadians(tilt)) * infoH;
                        // 第二个弯头末端的坐标
                        double[] end = new double[3];
                        end[0] = Math.cos(toRadians(turn)) * arm + offsetX;
                        end[1] = offsetY - Math.sin(toRadians(tilt)) * infoH;
                        end[2] = Math.sin(toRadians(turn)) * arm + (offsetZ - infoH);
                        double gap = distance3D(end, new double[]{offsetX, offsetY, offsetZ});
                        double chord = Math.sin(toRadians(angle1)) * infoH;
                        double offsetAngle = angleFromDistances(chord, chord, gap);
                        double offsetDistance = pipeDiameter * Math.PI * offsetAngle / 360.0;
                        listData.put("错心角", offsetAngle);
                        listData.put("错心距", offsetDistance);
                    }
                    break;
                }
                // infoC comes off Z and infoH off X. In this case slope itself is the reference
                // for tilt, rather than a separate asin toward the first bend's axis.
                case 8: {
                    double planar = Math.pow(offsetY, 2) + Math.pow(offsetX - infoH, 2);
                    length = Math.sqrt(Math.pow(offsetZ - infoC, 2) + planar);
                    slope = toDegrees(Math.asin((offsetZ - infoC) / length));
                    if (bendType == 8) {
                        double turn = toDegrees(Math.atan(offsetY / (offsetX - infoH)));
                        double tilt = Math.abs(slope - angle1);
                        double arm = Math.cos(toRadians(tilt)) * infoH;
                        // 第二个弯头末端的坐标
                        double[] end = new double[3];
                        end[0] = Math.cos(toRadians(turn)) * arm + (offsetX - infoH);
                        end[1] = Math.sin(toRadians(turn)) * arm + offsetY;
                        end[2] = offsetZ - Math.sin(toRadians(tilt)) * infoH;
                        double gap = distance3D(end, new double[]{offsetX, offsetY, offsetZ});
                        double chord = Math.sin(toRadians(angle1)) * infoH;
                        double offsetAngle = angleFromDistances(chord, chord, gap);
                        double offsetDistance = pipeDiameter * Math.PI * offsetAngle / 360.0;
                        listData.put("错心角", offsetAngle);
                        listData.put("错心距", offsetDistance);
                    }
                    break;
                }
                // infoC comes off Z and infoH off Y. As in case 8, tilt is measured from slope.
                case 9: {
                    double planar = Math.pow(offsetY - infoH, 2) + Math.pow(offsetX, 2);
                    length = Math.sqrt(Math.pow(offsetZ - infoC, 2) + planar);
                    slope = toDegrees(Math.asin((offsetZ - infoC) / length));
                    if (bendType == 9) {
                        double turn = toDegrees(Math.atan(offsetX / (offsetY - infoH)));
                        double tilt = Math.abs(slope - angle1);
                        double arm = Math.cos(toRadians(tilt)) * infoH;
                        // 第二个弯头末端的坐标
                        double[] end = new double[3];
                        end[0] = Math.sin(toRadians(turn)) * arm + offsetX;
                        end[1] = Math.cos(toRadians(turn)) * arm + (offsetY - infoH);
                        end[2] = offsetZ - Math.sin(toRadians(tilt)) * infoH;
                        double gap = distance3D(end, new double[]{offsetX, offsetY, offsetZ});
                        double chord = Math.sin(toRadians(angle1)) * infoH;
                        double offsetAngle = angleFromDistances(chord, chord, gap);
                        double offsetDistance = pipeDiameter * Math.PI * offsetAngle / 360.0;
                        listData.put("错心角", offsetAngle);
                        listData.put("错心距", offsetDistance);
                    }
                    break;
                }
                // Layouts 1, 4 and 7 (or any other type) that receive two angles, such as from the
                // server, get length and slope 0 and no 错心 entries. Their net material is then
                // −infoC − infoH.
                default:
                    length = 0;
                    slope = 0;
                    break;
            }
            // With the case 2 example (length ≈ 406.20, infoC = infoH = 50) this is about 306.20.
            double netMaterial = length - infoC - infoH;
            drawSideDiagram(angle0, infoA, B, infoC);
            drawRightSideDiagram(angle1, infoD, infoE, infoH);
            // The summary diagram gets the raw offsets, not the reduced ones.
            drawModeDiagramWithSummary(bendType, slope, netMaterial, offsetX, offsetY, offsetZ);

            listData.put("净料", netMaterial);
        }
        // Runs for every list size, so an empty list still produces a panel with no entries after
        // the e3 toast.
        showResultPanel(listData);
    }

    /**
     * Must run before calculate, which reads its inputs through the activity stored here. For a
     * bendType outside 1 to 9, the header icon is made visible without an image or click listener
     * being set here.
     */
    @Override
    public void bindActivity(CalculateActivity calculateActivity) {
        this.activity = calculateActivity;
        calculateActivity.headerIcon.setVisibility(View.VISIBLE);
        // Each case uses one drawable for both the header and the hints. Tapping the header opens
        // the drawable through PhotoActivity, and icon3 to icon5 explain how X, Y and Z are
        // measured. In types 1, 4 and 7 the axis measured between cut faces is X, Y and Z in turn,
        // which is the axis calculate uses as span.
        switch (bendType) {
            case 1:
                calculateActivity.headerIcon.setImageResource(R.drawable.L9);
                calculateActivity.headerIcon.setOnClickListener(view -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.L9));
                calculateActivity.icon3.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.L9, ResourceUtils.getString(R.string.Id), "两个弯头切面在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.L9, ResourceUtils.getString(R.string.Jd), "两个弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.L9, ResourceUtils.getString(R.string.Md), "两个弯头中心线在Z方向上的长度。"));
                break;
            // From type 2 on, the hints split two measured axes between the lower-left bend's cut
            // face and the upper-right bend's. These are the axes from which computeResults
            // removes infoC and infoH; for type 2 they are X and Y.
            case 2:
                calculateActivity.headerIcon.setImageResource(R.drawable.M9);
                calculateActivity.headerIcon.setOnClickListener(view -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.M9));
                calculateActivity.icon3.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.M9, ResourceUtils.getString(R.string.Id), "左下弯头切面和右上弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.M9, ResourceUtils.getString(R.string.Jd), "左下弯头中心线和右上弯头切面在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.M9, ResourceUtils.getString(R.string.Md), "两个弯头中心线在Z方向上的长度。"));
                break;
            case 3:
                calculateActivity.headerIcon.setImageResource(R.drawable.N9);
                calculateActivity.headerIcon.setOnClickListener(view -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.N9));
                calculateActivity.icon3.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.N9, ResourceUtils.getString(R.string.Id), "左下弯头切面和右上弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.N9, ResourceUtils.getString(R.string.Jd), "两个弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.N9, ResourceUtils.getString(R.string.Md), "左下弯头中心线和右上弯头切面在Z方向上的长度。"));
                break;
            case 4:
                calculateActivity.headerIcon.setImageResource(R.drawable.O9);
                calculateActivity.headerIcon.setOnClickListener(view -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.O9));
                calculateActivity.icon3.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.O9, ResourceUtils.getString(R.string.Id), "两个弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.O9, ResourceUtils.getString(R.string.Jd), "两个弯头切面在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.O9, ResourceUtils.getString(R.string.Md), "两个弯头中心线在Z方向上的长度。"));
                break;
            case 5:
                calculateActivity.headerIcon.setImageResource(R.drawable.Q9);
                calculateActivity.headerIcon.setOnClickListener(view -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.Q9));
                calculateActivity.icon3.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.Q9, ResourceUtils.getString(R.string.Id), "左下弯头中心线和右上弯头切面在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.Q9, ResourceUtils.getString(R.string.Jd), "左下弯头切面和右上弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.Q9, ResourceUtils.getString(R.string.Md), "两个弯头中心线在Z方向上的长度。"));
                break;
            case 6:
                calculateActivity.headerIcon.setImageResource(R.drawable.R9);
                calculateActivity.headerIcon.setOnClickListener(view -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.R9));
                calculateActivity.icon3.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.R9, ResourceUtils.getString(R.string.Id), "两个弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.R9, ResourceUtils.getString(R.string.Jd), "左下弯头切面和右上弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.R9, ResourceUtils.getString(R.string.Md), "左下弯头中心线和右上弯头切面在Z方向上的长度。"));
                break;
            case 7:
                calculateActivity.headerIcon.setImageResource(R.drawable.S9);
                calculateActivity.headerIcon.setOnClickListener(view -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.S9));
                calculateActivity.icon3.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.S9, ResourceUtils.getString(R.string.Id), "两个弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.S9, ResourceUtils.getString(R.string.Jd), "两个弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.S9, ResourceUtils.getString(R.string.Md), "两个弯头切面在Z方向上的长度。"));
                break;
            case 8:
                calculateActivity.headerIcon.setImageResource(R.drawable.T9);
                calculateActivity.headerIcon.setOnClickListener(view -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.T9));
                calculateActivity.icon3.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.T9, ResourceUtils.getString(R.string.Id), "左下弯头中心线和右上弯头切面在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.T9, ResourceUtils.getString(R.string.Jd), "两个弯头中心线在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.T9, ResourceUtils.getString(R.string.Md), "左下弯头切面和右上弯头中心线在Z方向上的长度。"));
                break;
            case 9:
                calculateActivity.headerIcon.setImageResource(R.drawable.U9);
                calculateActivity.headerIcon.setOnClickListener(view -> PhotoActivity.startByUrlIndex(calculateActivity, R.drawable.U9));
                calculateActivity.icon3.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.U9, ResourceUtils.getString(R.string.Id), "两个弯头中心线在X方向上的长度。"));
                calculateActivity.icon4.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.U9, ResourceUtils.getString(R.string.Jd), "左下弯头中心线和右上弯头切面在Y方向上的长度。"));
                calculateActivity.icon5.setOnClickListener(new HintClickListener(calculateActivity, R.drawable.U9, ResourceUtils.getString(R.string.Md), "左下弯头切面和右上弯头中心线在Z方向上的长度。"));
                break;
        }
        // All three rows and the first five sub-layouts are shown for every bend type.
        calculateActivity.rowLayout1.setVisibility(View.VISIBLE);
        calculateActivity.rowLayout2.setVisibility(View.VISIBLE);
        calculateActivity.rowLayout3.setVisibility(View.VISIBLE);
        calculateActivity.subLayout1.setVisibility(View.VISIBLE);
        calculateActivity.subLayout2.setVisibility(View.VISIBLE);
        calculateActivity.subLayout3.setVisibility(View.VISIBLE);
        calculateActivity.subLayout4.setVisibility(View.VISIBLE);
        calculateActivity.subLayout5.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE hides the sixth sub-layout but keeps its space in the layout.
        calculateActivity.subLayout6.setVisibility(View.INVISIBLE);
        calculateActivity.inputLayout1.setHint(R.string.m7);
        calculateActivity.inputLayout2.setHint(R.string.R1);
        calculateActivity.inputLayout3.setHint(R.string.Id);
        calculateActivity.inputLayout4.setHint(R.string.Jd);
        calculateActivity.inputLayout5.setHint(R.string.Md);
    }

}
