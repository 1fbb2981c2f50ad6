/*
 * Tracks, per share type and per day, whether the user has shared and whether the single daily
 * trial is used, storing both in the "calculate" preferences. checkTrialStatus records today's
 * share and resets the used flag on a new day. tryUseTrial then spends the trial, and it fails
 * until a share has been recorded for today.
 */
package app.core;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * 分享试玩按天判定
 *
 */
public final class ShareTrialManager {
    public static final String LAST_SHARE_DATE_PREFIX = "lastShareDate_";
    public static final String SHARE_TRIAL_USED_PREFIX = "shareTrialUsed_";

    public enum ShareType {
        CALCULATE("calc"),
        DRAW("draw");

        public final String value;

        ShareType(String value) {
            this.value = value;
        }

        public static String keyOf(ShareType type) {
            Objects.requireNonNull(type);
            return type.value;
        }

        public final String getValue() {
            return value;
        }
    }

    public enum TrialStatus {
        NEW_UNLOCK,
        ALREADY_AVAILABLE,
        NO_QUOTA
    }

    /**
     * Dates are compared as yyyyMMdd strings, so the day changes when this formatted value
     * changes.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    public static boolean isSharedToday(ShareType type) {
        String last = PrefsHelper.getString2("calculate", lastShareDateKey(type));
        String today = todayDate();
        return TextUtils.equals(today, last);
    }

    public static TrialStatus checkTrialStatus(ShareType type) {
        String today = todayDate();
        String lastShareDate = PrefsHelper.getString2("calculate", lastShareDateKey(type));
        boolean trialUsed = PrefsHelper.getBoolean2("calculate", trialUsedKey(type));

        // The first call on a new day counts as a fresh share: it stores today and clears the used
        // flag, so a trial used on an earlier day does not carry over.
        if (!TextUtils.equals(today, lastShareDate)) {
            PrefsHelper.putString("calculate", lastShareDateKey(type), today);
            PrefsHelper.putBoolean("calculate", trialUsedKey(type), false);
            return TrialStatus.NEW_UNLOCK;
        } else if (!trialUsed) {
            return TrialStatus.ALREADY_AVAILABLE;
        } else {
            return TrialStatus.NO_QUOTA;
        }
    }

    public static boolean tryUseTrial(ShareType type) {
        if (!canUseTrial(type)) return false;
        PrefsHelper.putBoolean("calculate", trialUsedKey(type), true);
        return true;
    }

    public static boolean canUseTrial(ShareType type) {
        // False both before any share is recorded today and after today's trial is spent.
        return isSharedToday(type) && !hasUsedTrial(type);
    }

    public static boolean hasUsedTrial(ShareType type) {
        return isSharedToday(type) && PrefsHelper.getBoolean2("calculate", trialUsedKey(type));
    }

    public static String lastShareDateKey(ShareType type) {
        // For example, CALCULATE gives the key lastShareDate_calc.
        return LAST_SHARE_DATE_PREFIX + ShareType.keyOf(type);
    }

    public static String trialUsedKey(ShareType type) {
        return SHARE_TRIAL_USED_PREFIX + ShareType.keyOf(type);
    }

    public static String todayDate() {
        return DATE_FORMAT.format(new Date());
    }
}
