package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Pipe dimension tables kept as text, with one row per nominal size in ascending order. Each row
 * has ten columns that parseRows maps by position onto the PipeSize constructor: nominal, inch,
 * outer diameter, inner diameter, two center-to-end values, thread length, socket depth, socket
 * diameter and an extra dimension. An empty string means the table has no value for that cell.
 */
public final class PipeSizeTable2 {

    /**
     * OFFICIAL reads the PipeSizeTable lists through defaultSizes instead of the arrays below.
     * Every other constant maps to one array.
     */
    public enum PipeStandard {
        OFFICIAL,
        GB,
        SH,
        ASME,
        ISO
    }

    /**
     * The unit only chooses between the metric and imperial lists in defaultSizes. The arrays are
     * returned as stored, whatever unit is asked for.
     */
    public enum LengthUnit {
        MM,
        INCH
    }

    public enum BendRadius {
        LR,
        SR
    }

    /**
     * This is the only table with inner diameters, and some are empty, as in the 90 row. For
     * example, the 50 row gives outer "60.3", inner "57", center-to-end "76" and "76", thread
     * "35", and socket "51" and "51". The last column is empty in every row.
     */
    public static final String[][] gbTable = {
            {"15", "1/2", "21.3", "18", "38", "38", "16", "", "", ""},
            {"20", "3/4", "26.9", "25", "38", "38", "19", "", "", ""},
            {"25", "1", "33.7", "32", "38", "38", "22", "25", "25", ""},
            {"32", "1 1/4", "42.4", "38", "48", "48", "25", "32", "32", ""},
            {"40", "1 1/2", "48.3", "45", "57", "57", "29", "38", "38", ""},
            {"50", "2", "60.3", "57", "76", "76", "35", "51", "51", ""},
            {"65", "2 1/2", "73", "76", "95", "95", "44", "64", "64", ""},
            {"80", "3", "88.9", "89", "114", "114", "51", "76", "76", ""},
            {"90", "3 1/2", "101.6", "", "133", "133", "57", "89", "89", ""},
            {"100", "4", "114.3", "108", "152", "152", "64", "102", "102", ""},
            {"125", "5", "141.3", "133", "190", "190", "79", "127", "127", ""},
            {"150", "6", "168.3", "159", "229", "229", "95", "152", "152", ""},
            {"200", "8", "219.1", "219", "305", "305", "127", "203", "203", ""},
            {"250", "10", "273", "273", "381", "381", "159", "254", "254", ""},
            {"300", "12", "323.9", "325", "457", "457", "190", "305", "305", ""},
            {"350", "14", "355.6", "377", "533", "533", "222", "356", "356", ""},
            {"400", "16", "406.4", "426", "610", "610", "254", "406", "406", ""},
            {"450", "18", "457", "480", "686", "686", "286", "457", "457", ""},
            {"500", "20", "508", "530", "762", "762", "318", "508", "508", ""},
            {"550", "22", "559", "", "838", "838", "343", "559", "559", ""},
            {"600", "24", "610", "630", "914", "914", "381", "610", "610", ""},
            {"650", "26", "660", "", "991", "991", "406", "660", "660", ""},
            {"700", "28", "711", "720", "1067", "1067", "438", "711", "711", ""},
            {"750", "30", "762", "", "1143", "1143", "470", "762", "762", ""},
            {"800", "32", "813", "820", "1219", "1219", "502", "812", "812", ""},
            {"850", "34", "864", "", "1295", "1295", "533", "864", "864", ""},
            {"900", "36", "914", "920", "1372", "1372", "565", "914", "914", ""},
            {"950", "38", "965", "", "1448", "1448", "600", "965", "965", ""},
            {"1000", "40", "1016", "1020", "1524", "1524", "632", "1016", "1016", ""},
            {"1050", "42", "1067", "", "1600", "1600", "660", "1067", "1067", ""},
            {"1100", "44", "1118", "1120", "1676", "1676", "695", "1118", "1118", ""},
            {"1150", "46", "1168", "", "1753", "1753", "727", "1168", "1168", ""},
            {"1200", "48", "1219", "1220", "1829", "1829", "759", "1219", "1219", ""},
            {"1300", "52", "1321", "", "1981", "1981", "821", "1321", "1321", ""},
            {"1400", "56", "1422", "", "2134", "2134", "884", "1420", "1420", ""},
            {"1500", "60", "1524", "", "2286", "2286", "947", "1524", "1524", ""}
    };

    /**
     * Same layout as gbTable but with no inner diameters and no 90 row. It runs on to the 3400
     * row.
     */
    public static final String[][] shTable = {
            {"15", "1/2", "21.3", "", "38", "38", "16", "", "", ""},
            {"20", "3/4", "26.7", "", "38", "38", "19", "", "", ""},
            {"25", "1", "33.4", "", "38", "38", "22", "25", "25", ""},
            {"32", "1 1/4", "42.2", "", "48", "48", "25", "32", "32", ""},
            {"40", "1 1/2", "48.3", "", "57", "57", "29", "38", "38", ""},
            {"50", "2", "60.3", "", "76", "76", "35", "51", "51", ""},
            {"65", "2 1/2", "73", "", "95", "95", "44", "64", "64", ""},
            {"80", "3", "88.9", "", "114", "114", "51", "76", "76", ""},
            {"100", "4", "114.3", "", "152", "152", "64", "102", "102", ""},
            {"125", "5", "141.3", "", "190", "190", "79", "127", "127", ""},
            {"150", "6", "168.3", "", "229", "229", "95", "152", "152", ""},
            {"200", "8", "219.1", "", "305", "305", "127", "203", "203", ""},
            {"250", "10", "273", "", "381", "381", "159", "254", "254", ""},
            {"300", "12", "323.8", "", "457", "457", "190", "305", "305", ""},
            {"350", "14", "355.6", "", "533", "533", "222", "356", "356", ""},
            {"400", "16", "406.4", "", "610", "610", "254", "406", "406", ""},
            {"450", "18", "457", "", "686", "686", "286", "457", "457", ""},
            {"500", "20", "508", "", "762", "762", "318", "508", "508", ""},
            {"550", "22", "559", "", "838", "838", "343", "559", "559", ""},
            {"600", "24", "610", "", "914", "914", "381", "610", "610", ""},
            {"650", "26", "660", "", "991", "991", "406", "660", "660", ""},
            {"700", "28", "711", "", "1067", "1067", "438", "711", "711", ""},
            {"750", "30", "762", "", "1143", "1143", "470", "762", "762", ""},
            {"800", "32", "813", "", "1219", "1219", "502", "813", "813", ""},
            {"850", "34", "864", "", "1295", "1295", "533", "864", "864", ""},
            {"900", "36", "914", "", "1372", "1372", "565", "914", "914", ""},
            {"950", "38", "965", "", "1448", "1448", "600", "965", "965", ""},
            {"1000", "40", "1016", "", "1524", "1524", "632", "1016", "1016", ""},
            {"1050", "42", "1067", "", "1600", "1600", "660", "1067", "1067", ""},
            {"1100", "44", "1118", "", "1676", "1676", "695", "1118", "1118", ""},
            {"1150", "46", "1168", "", "1753", "1753", "727", "1168", "1168", ""},
            {"1200", "48", "1219", "", "1829", "1829", "759", "1219", "1219", ""},
            {"1300", "52", "1321", "", "1981", "1981", "821", "1321", "1321", ""},
            {"1400", "56", "1422", "", "2134", "2134", "884", "1420", "1420", ""},
            {"1500", "60", "1524", "", "2286", "2286", "947", "1524", "1524", ""},
            {"1600", "64", "1620", "", "2438", "2438", "1010", "1620", "1620", ""},
            {"1700", "68", "1727", "", "2591", "2591", "1073", "1727", "1727", ""},
            {"1800", "72", "1820", "", "2743", "2743", "1137", "1827", "1827", ""},
            {"2000", "80", "2020", "", "3048", "3048", "1263", "2032", "2032", ""},
            {"2200", "84", "2223", "", "3353", "3353", "1389", "2223", "2223", ""},
            {"2400", "88", "2438", "", "3657", "3657", "1515", "2438", "2438", ""},
            {"2600", "92", "2642", "", "3963", "3963", "1642", "2642", "2642", ""},
            {"2800", "96", "2845", "", "4268", "4268", "1768", "2845", "2845", ""},
            {"3000", "100", "3048", "", "4572", "4572", "1894", "3048", "3048", ""},
            {"3200", "102", "3251", "", "4876", "4876", "2020", "3251", "3251", ""},
            {"3400", "106", "3454", "", "5182", "5182", "2146", "3454", "3454", ""}
    };

    /**
     * Same layout as shTable, but it includes the 90 row and stops at the 1200 row.
     */
    public static final String[][] asmeTable = {
            {"15", "1/2", "21.3", "", "38", "38", "16", "", "", ""},
            {"20", "3/4", "26.7", "", "38", "38", "19", "", "", ""},
            {"25", "1", "33.4", "", "38", "38", "22", "25", "25", ""},
            {"32", "1 1/4", "42.2", "", "48", "48", "25", "32", "32", ""},
            {"40", "1 1/2", "48.3", "", "57", "57", "29", "38", "38", ""},
            {"50", "2", "60.3", "", "76", "76", "35", "51", "51", ""},
            {"65", "2 1/2", "73", "", "95", "95", "44", "64", "64", ""},
            {"80", "3", "88.9", "", "114", "114", "51", "76", "76", ""},
            {"90", "3 1/2", "101.6", "", "133", "133", "57", "89", "89", ""},
            {"100", "4", "114.3", "", "152", "152", "64", "102", "102", ""},
            {"125", "5", "141.3", "", "190", "190", "79", "127", "127", ""},
            {"150", "6", "168.3", "", "229", "229", "95", "152", "152", ""},
            {"200", "8", "219.1", "", "305", "305", "127", "203", "203", ""},
            {"250", "10", "273", "", "381", "381", "159", "254", "254", ""},
            {"300", "12", "323.8", "", "457", "457", "190", "305", "305", ""},
            {"350", "14", "355.6", "", "533", "533", "222", "356", "356", ""},
            {"400", "16", "406.4", "", "610", "610", "254", "406", "406", ""},
            {"450", "18", "457", "", "686", "686", "286", "457", "457", ""},
            {"500", "20", "508", "", "762", "762", "318", "508", "508", ""},
            {"550", "22", "559", "", "838", "838", "343", "559", "559", ""},
            {"600", "24", "610", "", "914", "914", "381", "610", "610", ""},
            {"650", "26", "660", "", "991", "991", "406", "660", "660", ""},
            {"700", "28", "711", "", "1067", "1067", "438", "711", "711", ""},
            {"750", "30", "762", "", "1143", "1143", "470", "762", "762", ""},
            {"800", "32", "813", "", "1219", "1219", "502", "812", "812", ""},
            {"850", "34", "864", "", "1295", "1295", "533", "864", "864", ""},
            {"900", "36", "914", "", "1372", "1372", "565", "914", "914", ""},
            {"950", "38", "965", "", "1448", "1448", "600", "965", "965", ""},
            {"1000", "40", "1016", "", "1524", "1524", "632", "1016", "1016", ""},
            {"1050", "42", "1067", "", "1600", "1600", "660", "1067", "1067", ""},
            {"1100", "44", "1118", "", "1676", "1676", "695", "1118", "1118", ""},
            {"1150", "46", "1168", "", "1753", "1753", "727", "1168", "1168", ""},
            {"1200", "48", "1219", "", "1829", "1829", "759", "1219", "1219", ""}
    };

    /**
     * Only the outer diameter and the two center-to-end columns are filled. Thread and socket
     * columns are empty, and sizes such as 90 and 550 are absent.
     */
    public static final String[][] isoTable = {
            {"15", "1/2", "21.3", "", "28", "28", "", "", "", ""},
            {"20", "3/4", "26.9", "", "29", "29", "", "", "", ""},
            {"25", "1", "33.7", "", "38", "38", "", "", "", ""},
            {"32", "1 1/4", "42.4", "", "48", "48", "", "", "", ""},
            {"40", "1 1/2", "48.3", "", "57", "57", "", "", "", ""},
            {"50", "2", "60.3", "", "76", "76", "", "", "", ""},
            {"65", "2 1/2", "76.1", "", "95", "95", "", "", "", ""},
            {"80", "3", "88.9", "", "114", "114", "", "", "", ""},
            {"100", "4", "114.3", "", "152", "152", "", "", "", ""},
            {"125", "5", "139.7", "", "190", "190", "", "", "", ""},
            {"150", "6", "168.3", "", "229", "229", "", "", "", ""},
            {"200", "8", "219.1", "", "305", "305", "", "", "", ""},
            {"250", "10", "273", "", "381", "381", "", "", "", ""},
            {"300", "12", "323.9", "", "457", "457", "", "", "", ""},
            {"350", "14", "355.6", "", "533", "533", "", "", "", ""},
            {"400", "16", "406.4", "", "610", "610", "", "", "", ""},
            {"450", "18", "457", "", "686", "686", "", "", "", ""},
            {"500", "20", "508", "", "762", "762", "", "", "", ""},
            {"600", "24", "610", "", "914", "914", "", "", "", ""},
            {"700", "28", "711", "", "1067", "1067", "", "", "", ""},
            {"800", "32", "813", "", "1219", "1219", "", "", "", ""},
            {"900", "36", "914", "", "1372", "1372", "", "", "", ""},
            {"1000", "40", "1016", "", "1524", "1524", "", "", "", ""}
    };

    /**
     * Immutable row of dimension text. Rows built by parseRows never hold null fields.
     * defaultSizes fills the inner diameter, thread length and extra dimension with "".
     */
    public static final class PipeSize {
        public final String nominalSize;
        public final String inchSize;
        public final String outerDiameter;
        public final String innerDiameter;
        public final String centerToEnd;
        public final String centerToEndSecondary;
        public final String threadLength;
        public final String socketDepth;
        public final String socketDiameter;
        public final String extraDimension;

        public PipeSize(String nominalSize, String inchSize, String outerDiameter, String innerDiameter, String centerToEnd, String centerToEndSecondary, String threadLength, String socketDepth, String socketDiameter, String extraDimension) {
            this.nominalSize = nominalSize;
            this.inchSize = inchSize;
            this.outerDiameter = outerDiameter;
            this.innerDiameter = innerDiameter;
            this.centerToEnd = centerToEnd;
            this.centerToEndSecondary = centerToEndSecondary;
            this.threadLength = threadLength;
            this.socketDepth = socketDepth;
            this.socketDiameter = socketDiameter;
            this.extraDimension = extraDimension;
        }
    }

    /**
     * Parses a fresh list on each call, so callers can modify the result without affecting later
     * calls. A null standard throws NullPointerException at the switch. The default branch covers
     * constants added later.
     */
    public static List<PipeSize> forStandard(PipeStandard standard, LengthUnit unit) {
        switch (standard) {
            case OFFICIAL:
                return defaultSizes(unit);
            case GB:
                return listOrFallback(parseRows(gbTable), unit);
            case SH:
                return listOrFallback(parseRows(shTable), unit);
            case ASME:
                return listOrFallback(parseRows(asmeTable), unit);
            case ISO:
                return listOrFallback(parseRows(isoTable), unit);
            default:
                return defaultSizes(unit);
        }
    }

    /**
     * The fixed arrays are never empty, so the fallback applies only when parseRows skipped every
     * row.
     */
    public static List<PipeSize> listOrFallback(List<PipeSize> parsed, LengthUnit unit) {
        if (parsed == null || parsed.isEmpty()) {
            return defaultSizes(unit);
        }
        return parsed;
    }

    /**
     * A null rows array throws NullPointerException. Rows that are null or shorter than three
     * cells are skipped. Cells past the tenth are ignored, and null cells become "". For example,
     * {"15", "1/2", "21.3"} gives a PipeSize whose other seven fields are "".
     */
    public static List<PipeSize> parseRows(String[][] rows) {
        ArrayList<PipeSize> result = new ArrayList<PipeSize>(rows.length);
        for (int rowIndex = 0; rowIndex < rows.length; rowIndex++) {
            String[] row = rows[rowIndex];
            if (row == null || row.length < 3) {
                continue;
            }
            // Pad short rows to ten columns with empty strings
            String[] parsed = new String[10];
            for (int column = 0; column < parsed.length; column++) {
                if (column < row.length && row[column] != null) {
                    parsed[column] = row[column];
                } else {
                    parsed[column] = "";
                }
            }
            result.add(new PipeSize(parsed[0], parsed[1], parsed[2], parsed[3], parsed[4], parsed[5], parsed[6], parsed[7], parsed[8], parsed[9]));
        }
        return result;
    }

    /**
     * Any unit other than MM, including null, selects the imperial list. Each source row needs at
     * least five entries. Index 3 fills both socket depth and socket diameter, and index 4 fills
     * both center-to-end fields.
     */
    public static List<PipeSize> defaultSizes(LengthUnit unit) {
        if (unit == LengthUnit.MM) {
            List<List<String>> metricRows = PipeSizeTable.getMetricSizes();
            ArrayList<PipeSize> result = new ArrayList<PipeSize>(metricRows.size());
            for (int rowIndex = 0; rowIndex < metricRows.size(); rowIndex++) {
                List<String> row = metricRows.get(rowIndex);
                String socketDepth = row.get(3);
                String centerToEnd = row.get(4);
                result.add(new PipeSize(row.get(0), row.get(1), row.get(2), "", centerToEnd, centerToEnd, "", socketDepth, socketDepth, ""));
            }
            return result;
        }
        List<List<String>> imperialRows = PipeSizeTable.getImperialSizes();
        ArrayList<PipeSize> result = new ArrayList<PipeSize>(imperialRows.size());
        for (int rowIndex = 0; rowIndex < imperialRows.size(); rowIndex++) {
            List<String> row = imperialRows.get(rowIndex);
            String centerToEnd = row.get(4);
            String inner = "";
            String threadLength = "";
            String socketDepth = row.get(3);
            result.add(new PipeSize(row.get(0), row.get(1), row.get(2), inner, centerToEnd, centerToEnd, threadLength, socketDepth, socketDepth, ""));
        }
        return result;
    }
}
