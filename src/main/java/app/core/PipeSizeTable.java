/*
 * Holds pipe dimension data as hard-coded string tables and turns them into lists of PipeSize
 * records. forStandard picks the source by PipeStandard. OFFICIAL reads the two five-column lists
 * through defaultSizes: metricSizes for MM and imperialSizes otherwise. GB, SH, ASME and ISO parse
 * their ten-column arrays with parseRows and fall back to defaultSizes only when parsing yields
 * nothing. Static blocks fill the row lists during class initialisation, so the lists are complete
 * before any method runs; values stay as text throughout, and an empty string marks a missing
 * figure.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PipeSizeTable {

    /**
     * Holds one fixed-size list per metricRow field, in the order the static block adds them: 67
     * entries, with index i holding metricRowN where N = i + 1. Each inner list is an
     * Arrays.asList view over its array, so set writes through to the array and add or remove
     * throws.
     */
    public static final List<List<String>> metricSizes = new ArrayList<>();

    /**
     * Each row has five columns. When defaultSizes builds the MM list, columns 0 and 1 become
     * nominalSize and inchSize and column 2 becomes outerDiameter. Column 3 fills both socketDepth
     * and socketDiameter, and column 4 fills both centerToEnd fields. Inch sizes here carry the ″
     * mark, unlike the ten-column arrays further down.
     */
    public static final String[] metricRow1 = new String[]{"15", "1/2″", "21.3", "18.67", "28"};
    public static final String[] metricRow2 = new String[]{"20", "3/4″", "26.9", "19.33", "29"};
    public static final String[] metricRow3 = new String[]{"25", "1″", "30", "22.33", "33.5"};
    /**
     * Several rows share a nominal size and differ only in later columns; metricRow3 to metricRow5
     * all start with "25". Nothing removes such duplicates, so a lookup by nominal size can match
     * more than one row.
     */
    public static final String[] metricRow4 = new String[]{"25", "1″", "33.4", "25.4", "38.1"};
    public static final String[] metricRow5 = new String[]{"25", "1″", "33.7", "25.4", "38.1"};
    public static final String[] metricRow6 = new String[]{"32", "1 1/4″", "38", "30", "45"};
    public static final String[] metricRow7 = new String[]{"32", "1 1/4″", "42.16", "32", "48"};
    public static final String[] metricRow8 = new String[]{"32", "1 1/4″", "42.4", "32", "48"};
    public static final String[] metricRow9 = new String[]{"40", "1 1/2″", "44.5", "34", "51"};
    public static final String[] metricRow10 = new String[]{"40", "1 1/2″", "48.26", "38.1", "57.15"};
    public static final String[] metricRow11 = new String[]{"40", "1 1/2″", "48.3", "38.1", "57.15"};
    public static final String[] metricRow12 = new String[]{"50", "2″", "57", "48", "72"};
    public static final String[] metricRow13 = new String[]{"50", "2″", "60.3", "50.67", "76"};
    public static final String[] metricRow14 = new String[]{"50", "2″", "63.5", "55", "82.5"};
    public static final String[] metricRow15 = new String[]{"65", "2 1/2″", "70", "61.33", "92"};
    public static final String[] metricRow16 = new String[]{"65", "2 1/2″", "73.03", "63.5", "95.25"};
    public static final String[] metricRow17 = new String[]{"65", "2 1/2″", "76.1", "63.5", "95.25"};
    public static final String[] metricRow18 = new String[]{"80", "3″", "82.5", "71.67", "107.5"};
    public static final String[] metricRow19 = new String[]{"80", "3″", "88.9", "76.2", "114.3"};
    public static final String[] metricRow20 = new String[]{"90", "3 1/2″", "101.6", "88.9", "133.35"};
    public static final String[] metricRow21 = new String[]{"100", "4″", "104", "100", "150"};
    public static final String[] metricRow22 = new String[]{"100", "4″", "108", "95", "142.5"};
    public static final String[] metricRow23 = new String[]{"100", "4″", "114.3", "101.6", "152.4"};
    public static final String[] metricRow24 = new String[]{"125", "5″", "127", "116.67", "175"};
    public static final String[] metricRow25 = new String[]{"125", "5″", "133", "120.67", "181"};
    public static final String[] metricRow26 = new String[]{"125", "5″", "139.7", "127", "190.5"};
    public static final String[] metricRow27 = new String[]{"125", "5″", "141.3", "127", "190.5"};
    public static final String[] metricRow28 = new String[]{"150", "6″", "152.4", "143.33", "215"};
    public static final String[] metricRow29 = new String[]{"150", "6″", "154", "150", "225"};
    public static final String[] metricRow30 = new String[]{"150", "6″", "165.1", "153.33", "230"};
    /**
     * Within the nominal-150 group the third column is not ascending (165.1 comes before 159), so
     * code must not assume the list is sorted by outer diameter.
     */
    public static final String[] metricRow31 = new String[]{"150", "6″", "159", "144", "216"};
    public static final String[] metricRow32 = new String[]{"150", "6″", "168.3", "152.4", "228.6"};
    public static final String[] metricRow33 = new String[]{"200", "8″", "204", "200", "300"};
    public static final String[] metricRow34 = new String[]{"200", "8″", "219.1", "203.2", "304.8"};
    public static final String[] metricRow35 = new String[]{"250", "10″", "267", "252", "378"};
    public static final String[] metricRow36 = new String[]{"250", "10″", "273", "254", "381"};
    public static final String[] metricRow37 = new String[]{"300", "12″", "318", "303.33", "455"};
    public static final String[] metricRow38 = new String[]{"300", "12″", "323.9", "303.33", "455"};
    public static final String[] metricRow39 = new String[]{"350", "14″", "355.6", "355.6", "533.4"};
    public static final String[] metricRow40 = new String[]{"350", "14″", "368", "355.67", "533.5"};
    public static final String[] metricRow41 = new String[]{"400", "16″", "406.4", "406.4", "609.6"};
    public static final String[] metricRow42 = new String[]{"400", "16″", "419", "406.33", "609.5"};
    public static final String[] metricRow43 = new String[]{"450", "18″", "457.2", "457.2", "685.8"};
    public static final String[] metricRow44 = new String[]{"450", "18″", "457", "457.33", "686"};
    public static final String[] metricRow45 = new String[]{"500", "20″", "508", "508", "762"};
    public static final String[] metricRow46 = new String[]{"500", "20″", "521", "498.33", "747.5"};
    public static final String[] metricRow47 = new String[]{"550", "22″", "558.8", "558.8", "838.2"};
    public static final String[] metricRow48 = new String[]{"600", "24″", "609.6", "609.6", "914.4"};
    public static final String[] metricRow49 = new String[]{"650", "26″", "660.4", "660.4", "990.6"};
    public static final String[] metricRow50 = new String[]{"700", "28″", "711.2", "711.2", "1066.8"};
    public static final String[] metricRow51 = new String[]{"750", "30″", "762", "762", "1143"};
    public static final String[] metricRow52 = new String[]{"800", "32″", "812.8", "812.8", "1219.2"};
    public static final String[] metricRow53 = new String[]{"850", "34″", "863.6", "863.6", "1295.4"};
    public static final String[] metricRow54 = new String[]{"900", "36″", "914.4", "914.4", "1371.6"};
    public static final String[] metricRow55 = new String[]{"950", "38″", "965.2", "965.2", "1447.8"};
    public static final String[] metricRow56 = new String[]{"1000", "40″", "1016", "1016", "1524"};
    public static final String[] metricRow57 = new String[]{"1050", "42″", "1067", "1067", "1600"};
    public static final String[] metricRow58 = new String[]{"1100", "44″", "1118", "1118", "1676"};
    public static final String[] metricRow59 = new String[]{"1150", "46″", "1168", "1168", "1753"};
    public static final String[] metricRow60 = new String[]{"1200", "48″", "1219", "1219", "1829"};
    public static final String[] metricRow61 = new String[]{"1300", "52″", "1321", "1321", "1981"};
    public static final String[] metricRow62 = new String[]{"1400", "56″", "1422", "1420", "2134"};
    public static final String[] metricRow63 = new String[]{"1500", "60″", "1524", "1524", "2286"};
    public static final String[] metricRow64 = new String[]{"1600", "64″", "1620", "1620", "2438"};
    public static final String[] metricRow65 = new String[]{"1700", "68″", "1727", "1727", "2591"};
    public static final String[] metricRow66 = new String[]{"1800", "72″", "1820", "1827", "2743"};
    public static final String[] metricRow67 = new String[]{"2000", "80″", "2020", "2032", "3048"};

    static {
        // Runs once when the class initialises. Static initialisers run in source order, so
        // metricSizes already exists from its declaration above. The order of these add calls sets
        // the list order, so a new row must be added at the matching place to keep the grouping by
        // nominal size.
        metricSizes.add(Arrays.asList(metricRow1));
        metricSizes.add(Arrays.asList(metricRow2));

        metricSizes.add(Arrays.asList(metricRow3));
        metricSizes.add(Arrays.asList(metricRow4));
        metricSizes.add(Arrays.asList(metricRow5));
        metricSizes.add(Arrays.asList(metricRow6));

        metricSizes.add(Arrays.asList(metricRow7));
        metricSizes.add(Arrays.asList(metricRow8));
        metricSizes.add(Arrays.asList(metricRow9));
        metricSizes.add(Arrays.asList(metricRow10));
        metricSizes.add(Arrays.asList(metricRow11));
        metricSizes.add(Arrays.asList(metricRow12));
        metricSizes.add(Arrays.asList(metricRow13));
        metricSizes.add(Arrays.asList(metricRow14));
        metricSizes.add(Arrays.asList(metricRow15));
        metricSizes.add(Arrays.asList(metricRow16));
        metricSizes.add(Arrays.asList(metricRow17));
        metricSizes.add(Arrays.asList(metricRow18));
        metricSizes.add(Arrays.asList(metricRow19));
        metricSizes.add(Arrays.asList(metricRow20));
        metricSizes.add(Arrays.asList(metricRow21));
        metricSizes.add(Arrays.asList(metricRow22));
        metricSizes.add(Arrays.asList(metricRow23));
        metricSizes.add(Arrays.asList(metricRow24));
        metricSizes.add(Arrays.asList(metricRow25));
        metricSizes.add(Arrays.asList(metricRow26));
        metricSizes.add(Arrays.asList(metricRow27));
        metricSizes.add(Arrays.asList(metricRow28));
        metricSizes.add(Arrays.asList(metricRow29));
        metricSizes.add(Arrays.asList(metricRow30));
        metricSizes.add(Arrays.asList(metricRow31));
        metricSizes.add(Arrays.asList(metricRow32));
        metricSizes.add(Arrays.asList(metricRow33));
        metricSizes.add(Arrays.asList(metricRow34));
        metricSizes.add(Arrays.asList(metricRow35));
        metricSizes.add(Arrays.asList(metricRow36));
        metricSizes.add(Arrays.asList(metricRow37));
        metricSizes.add(Arrays.asList(metricRow38));
        metricSizes.add(Arrays.asList(metricRow39));
        metricSizes.add(Arrays.asList(metricRow40));
        metricSizes.add(Arrays.asList(metricRow41));
        metricSizes.add(Arrays.asList(metricRow42));
        metricSizes.add(Arrays.asList(metricRow43));
        metricSizes.add(Arrays.asList(metricRow44));
        metricSizes.add(Arrays.asList(metricRow45));
        metricSizes.add(Arrays.asList(metricRow46));
        metricSizes.add(Arrays.asList(metricRow47));
        metricSizes.add(Arrays.asList(metricRow48));
        metricSizes.add(Arrays.asList(metricRow49));
        metricSizes.add(Arrays.asList(metricRow50));
        metricSizes.add(Arrays.asList(metricRow51));
        metricSizes.add(Arrays.asList(metricRow52));
        metricSizes.add(Arrays.asList(metricRow53));
        metricSizes.add(Arrays.asList(metricRow54));
        metricSizes.add(Arrays.asList(metricRow55));
        metricSizes.add(Arrays.asList(metricRow56));
        metricSizes.add(Arrays.asList(metricRow57));
        metricSizes.add(Arrays.asList(metricRow58));
        metricSizes.add(Arrays.asList(metricRow59));
        metricSizes.add(Arrays.asList(metricRow60));
        metricSizes.add(Arrays.asList(metricRow61));
        metricSizes.add(Arrays.asList(metricRow62));
        metricSizes.add(Arrays.asList(metricRow63));
        metricSizes.add(Arrays.asList(metricRow64));
        metricSizes.add(Arrays.asList(metricRow65));
        metricSizes.add(Arrays.asList(metricRow66));
        metricSizes.add(Arrays.asList(metricRow67));
    }

    /**
     * Returns the shared list itself, not a copy. The outer list is a mutable ArrayList, so a
     * caller that adds or removes rows changes what defaultSizes reads later for every caller.
     */
    public static List<List<String>> getImperialSizes() {
        return imperialSizes;
    }

    /**
     * defaultSizes reads the metric rows through this getter, so whatever this returns is exactly
     * what the MM branch converts.
     */
    public static List<List<String>> getMetricSizes() {
        return metricSizes;
    }

    /**
     * The imperial counterpart, which defaultSizes reads for any unit other than MM. It has the
     * same 67 rows as metricSizes, index for index, with identical first two columns; columns 2 to
     * 4 hold different figures. It is declared before its static block so it exists when that
     * block runs.
     */
    public static final List<List<String>> imperialSizes = new ArrayList<>();

    /**
     * Uses the same five-column layout and the same mapping in defaultSizes as the metric rows:
     * column 2 to outerDiameter, column 3 to both socket fields and column 4 to both centerToEnd
     * fields.
     */
    public static final String[] imperialRow1 = new String[]{"15", "1/2″", "0.838", "0.73", "1.1"};
    public static final String[] imperialRow2 = new String[]{"20", "3/4″", "1.059", "0.76", "1.141"};
    public static final String[] imperialRow3 = new String[]{"25", "1″", "1.181", "0.88", "1.319"};
    public static final String[] imperialRow4 = new String[]{"25", "1″", "1.315", "1", "1.5"};
    public static final String[] imperialRow5 = new String[]{"25", "1″", "1.327", "1", "1.5"};
    public static final String[] imperialRow6 = new String[]{"32", "1 1/4″", "1.496", "1.18", "1.772"};
    public static final String[] imperialRow7 = new String[]{"32", "1 1/4″", "1.66", "1.25", "1.875"};
    public static final String[] imperialRow8 = new String[]{"32", "1 1/4″", "1.669", "1.25", "1.875"};
    public static final String[] imperialRow9 = new String[]{"40", "1 1/2″", "1.752", "1.34", "2.008"};
    public static final String[] imperialRow10 = new String[]{"40", "1 1/2″", "1.9", "1.5", "2.25"};
    public static final String[] imperialRow11 = new String[]{"40", "1 1/2″", "1.902", "1.5", "2.25"};
    public static final String[] imperialRow12 = new String[]{"50", "2″", "2.244", "1.89", "2.835"};
    public static final String[] imperialRow13 = new String[]{"50", "2″", "2.374", "2", "3"};
    public static final String[] imperialRow14 = new String[]{"50", "2″", "2.5", "2.17", "3.248"};
    public static final String[] imperialRow15 = new String[]{"65", "2 1/2″", "2.756", "2.41", "3.622"};
    public static final String[] imperialRow16 = new String[]{"65", "2 1/2″", "2.875", "2.5", "3.75"};
    public static final String[] imperialRow17 = new String[]{"65", "2 1/2″", "2.996", "2.5", "3.75"};
    public static final String[] imperialRow18 = new String[]{"80", "3″", "3.248", "2.82", "4.232"};
    public static final String[] imperialRow19 = new String[]{"80", "3″", "3.5", "3", "4.5"};
    public static final String[] imperialRow20 = new String[]{"90", "3 1/2″", "4", "3.5", "5.25"};
    public static final String[] imperialRow21 = new String[]{"100", "4″", "4.094", "3.94", "5.906"};
    public static final String[] imperialRow22 = new String[]{"100", "4″", "4.252", "3.74", "5.61"};
    public static final String[] imperialRow23 = new String[]{"100", "4″", "4.5", "4", "6"};
    public static final String[] imperialRow24 = new String[]{"125", "5″", "5", "4.59", "6.89"};
    public static final String[] imperialRow25 = new String[]{"125", "5″", "5.236", "4.75", "7.126"};
    public static final String[] imperialRow26 = new String[]{"125", "5″", "5.5", "5", "7.5"};
    public static final String[] imperialRow27 = new String[]{"125", "5″", "5.563", "5", "7.5"};
    public static final String[] imperialRow28 = new String[]{"150", "6″", "6", "5.64", "8.465"};
    public static final String[] imperialRow29 = new String[]{"150", "6″", "6.062", "5.91", "8.858"};
    public static final String[] imperialRow30 = new String[]{"150", "6″", "6.5", "6.04", "9.055"};
    public static final String[] imperialRow31 = new String[]{"150", "6″", "6.26", "5.67", "8.504"};
    public static final String[] imperialRow32 = new String[]{"150", "6″", "6.626", "6", "9"};
    public static final String[] imperialRow33 = new String[]{"200", "8″", "8.031", "7.87", "11.811"};
    public static final String[] imperialRow34 = new String[]{"200", "8″", "8.626", "8", "12"};
    public static final String[] imperialRow35 = new String[]{"250", "10″", "10.512", "9.92", "14.882"};
    public static final String[] imperialRow36 = new String[]{"250", "10″", "10.748", "10", "15"};
    public static final String[] imperialRow37 = new String[]{"300", "12″", "12.52", "11.94", "17.913"};
    public static final String[] imperialRow38 = new String[]{"300", "12″", "12.752", "12", "18"};
    public static final String[] imperialRow39 = new String[]{"350", "14″", "14", "14", "21"};
    public static final String[] imperialRow40 = new String[]{"350", "14″", "14.488", "14", "21.004"};
    public static final String[] imperialRow41 = new String[]{"400", "16″", "16", "16", "24"};
    public static final String[] imperialRow42 = new String[]{"400", "16″", "16.496", "16", "23.996"};
    public static final String[] imperialRow43 = new String[]{"450", "18″", "18", "18", "27"};
    public static final String[] imperialRow44 = new String[]{"450", "18″", "17.992", "18.01", "27.008"};
    public static final String[] imperialRow45 = new String[]{"500", "20″", "20", "20", "30"};
    public static final String[] imperialRow46 = new String[]{"500", "20″", "20.512", "19.62", "29.429"};
    public static final String[] imperialRow47 = new String[]{"550", "22″", "22", "22", "33"};
    public static final String[] imperialRow48 = new String[]{"600", "24″", "24", "24", "36"};
    public static final String[] imperialRow49 = new String[]{"650", "26″", "26", "26", "39"};
    public static final String[] imperialRow50 = new String[]{"700", "28″", "28", "28", "42"};
    public static final String[] imperialRow51 = new String[]{"750", "30″", "30", "30", "45"};
    public static final String[] imperialRow52 = new String[]{"800", "32″", "32", "32", "48"};
    public static final String[] imperialRow53 = new String[]{"850", "34″", "34", "34", "51"};
    public static final String[] imperialRow54 = new String[]{"900", "36″", "36", "36", "54"};
    public static final String[] imperialRow55 = new String[]{"950", "38″", "38", "38", "57"};
    public static final String[] imperialRow56 = new String[]{"1000", "40″", "40", "40", "60"};
    public static final String[] imperialRow57 = new String[]{"1050", "42″", "42.007", "42.007", "62.992"};
    public static final String[] imperialRow58 = new String[]{"1100", "44″", "44.015", "44.015", "65.984"};
    public static final String[] imperialRow59 = new String[]{"1150", "46″", "45.984", "45.984", "69.015"};
    public static final String[] imperialRow60 = new String[]{"1200", "48″", "47.992", "47.992", "72.007"};
    public static final String[] imperialRow61 = new String[]{"1300", "52″", "52.007", "52.007", "77.992"};
    public static final String[] imperialRow62 = new String[]{"1400", "56″", "55.984", "55.905", "84.015"};
    public static final String[] imperialRow63 = new String[]{"1500", "60″", "60", "60", "90"};
    public static final String[] imperialRow64 = new String[]{"1600", "64″", "63.779", "63.779", "97.755"};
    public static final String[] imperialRow65 = new String[]{"1700", "68″", "67.992", "67.992", "102.007"};
    public static final String[] imperialRow66 = new String[]{"1800", "72″", "71.653", "71.929", "107.992"};
    public static final String[] imperialRow67 = new String[]{"2000", "80″", "79.527", "80", "120"};

    static {
        // Fills imperialSizes in declaration order, as the metric block does. Keep the two blocks
        // in step so that index i names the same nominal and inch size in both lists.
        imperialSizes.add(Arrays.asList(imperialRow1));
        imperialSizes.add(Arrays.asList(imperialRow2));

        imperialSizes.add(Arrays.asList(imperialRow3));
        imperialSizes.add(Arrays.asList(imperialRow4));
        imperialSizes.add(Arrays.asList(imperialRow5));
        imperialSizes.add(Arrays.asList(imperialRow6));

        imperialSizes.add(Arrays.asList(imperialRow7));
        imperialSizes.add(Arrays.asList(imperialRow8));
        imperialSizes.add(Arrays.asList(imperialRow9));
        imperialSizes.add(Arrays.asList(imperialRow10));
        imperialSizes.add(Arrays.asList(imperialRow11));
        imperialSizes.add(Arrays.asList(imperialRow12));
        imperialSizes.add(Arrays.asList(imperialRow13));
        imperialSizes.add(Arrays.asList(imperialRow14));
        imperialSizes.add(Arrays.asList(imperialRow15));
        imperialSizes.add(Arrays.asList(imperialRow16));
        imperialSizes.add(Arrays.asList(imperialRow17));
        imperialSizes.add(Arrays.asList(imperialRow18));
        imperialSizes.add(Arrays.asList(imperialRow19));
        imperialSizes.add(Arrays.asList(imperialRow20));
        imperialSizes.add(Arrays.asList(imperialRow21));
        imperialSizes.add(Arrays.asList(imperialRow22));
        imperialSizes.add(Arrays.asList(imperialRow23));
        imperialSizes.add(Arrays.asList(imperialRow24));
        imperialSizes.add(Arrays.asList(imperialRow25));
        imperialSizes.add(Arrays.asList(imperialRow26));
        imperialSizes.add(Arrays.asList(imperialRow27));
        imperialSizes.add(Arrays.asList(imperialRow28));
        imperialSizes.add(Arrays.asList(imperialRow29));
        imperialSizes.add(Arrays.asList(imperialRow30));
        imperialSizes.add(Arrays.asList(imperialRow31));
        imperialSizes.add(Arrays.asList(imperialRow32));
        imperialSizes.add(Arrays.asList(imperialRow33));
        imperialSizes.add(Arrays.asList(imperialRow34));
        imperialSizes.add(Arrays.asList(imperialRow35));
        imperialSizes.add(Arrays.asList(imperialRow36));
        imperialSizes.add(Arrays.asList(imperialRow37));
        imperialSizes.add(Arrays.asList(imperialRow38));
        imperialSizes.add(Arrays.asList(imperialRow39));
        imperialSizes.add(Arrays.asList(imperialRow40));
        imperialSizes.add(Arrays.asList(imperialRow41));
        imperialSizes.add(Arrays.asList(imperialRow42));
        imperialSizes.add(Arrays.asList(imperialRow43));
        imperialSizes.add(Arrays.asList(imperialRow44));
        imperialSizes.add(Arrays.asList(imperialRow45));
        imperialSizes.add(Arrays.asList(imperialRow46));
        imperialSizes.add(Arrays.asList(imperialRow47));
        imperialSizes.add(Arrays.asList(imperialRow48));
        imperialSizes.add(Arrays.asList(imperialRow49));
        imperialSizes.add(Arrays.asList(imperialRow50));
        imperialSizes.add(Arrays.asList(imperialRow51));
        imperialSizes.add(Arrays.asList(imperialRow52));
        imperialSizes.add(Arrays.asList(imperialRow53));
        imperialSizes.add(Arrays.asList(imperialRow54));
        imperialSizes.add(Arrays.asList(imperialRow55));
        imperialSizes.add(Arrays.asList(imperialRow56));
        imperialSizes.add(Arrays.asList(imperialRow57));
        imperialSizes.add(Arrays.asList(imperialRow58));
        imperialSizes.add(Arrays.asList(imperialRow59));
        imperialSizes.add(Arrays.asList(imperialRow60));
        imperialSizes.add(Arrays.asList(imperialRow61));
        imperialSizes.add(Arrays.asList(imperialRow62));
        imperialSizes.add(Arrays.asList(imperialRow63));
        imperialSizes.add(Arrays.asList(imperialRow64));
        imperialSizes.add(Arrays.asList(imperialRow65));
        imperialSizes.add(Arrays.asList(imperialRow66));
        imperialSizes.add(Arrays.asList(imperialRow67));
    }

    /**
     * Selector for forStandard. OFFICIAL reads the five-column lists, and each of the four other
     * constants maps to one ten-column array.
     */
    public enum PipeStandard {
        OFFICIAL,
        GB,
        SH,
        ASME,
        ISO
    }

    /**
     * Only defaultSizes reads this, to choose between the two five-column lists. For GB, SH, ASME
     * and ISO it matters only when parsing their array yields no rows.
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
     * Each of the 36 rows has ten columns, which parseRows copies in order into nominalSize,
     * inchSize, outerDiameter, innerDiameter, centerToEnd, centerToEndSecondary, threadLength,
     * socketDepth, socketDiameter and extraDimension. The inch column has no ″ mark. Empty cells
     * stay empty, for example column 3 of the nominal-90 row. Columns 7 and 8 are empty in the
     * first two rows, and column 9 is empty in every row.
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
     * Uses the same column order as gbTable across 46 rows. Column 3 is empty in every row, so
     * each SH entry has an empty innerDiameter. This array goes further than the others, up to
     * nominal 3400, and has no nominal-90 row.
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
     * Uses the same column order across 33 rows. Column 3 is empty throughout, so innerDiameter is
     * always empty, and rows stop at nominal 1200 where the SH array goes on.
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
     * Only columns 0 to 2, 4 and 5 carry values. Columns 3 and 6 to 9 are empty in all 23 rows, so
     * every ISO entry has an empty innerDiameter, threadLength, socket pair and extraDimension.
     * Some nominal sizes have no row, such as 90 and 550.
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
     * Immutable record with one String per table column, in the column order parseRows uses. Text
     * is kept exactly as written, so callers must parse numbers themselves and treat an empty
     * string as a missing figure.
     */
    public static final class PipeSize {
        public final String nominalSize;
        public final String inchSize;
        public final String outerDiameter;
        public final String innerDiameter;
        /**
         * In every defaultSizes record, centerToEnd and centerToEndSecondary hold the same text.
         * In the four arrays, columns 4 and 5 also match on every row, and so do columns 7 and 8
         * for the socket pair.
         */
        public final String centerToEnd;
        public final String centerToEndSecondary;
        public final String threadLength;
        public final String socketDepth;
        public final String socketDiameter;
        public final String extraDimension;

        /**
         * Stores the arguments as given, with no trimming or null checks. Because all ten
         * parameters are Strings, swapped arguments still compile, so every caller must keep the
         * column order.
         */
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
     * Each call builds a new list of new PipeSize objects, so a caller may change the returned
     * list without affecting the tables. unit matters only for OFFICIAL or the fallback;
     * forStandard(ISO, INCH), for example, returns the 23 ISO rows unchanged. A null standard
     * throws NullPointerException at the switch instead of reaching default, and the default
     * branch matches no current constant.
     */
    public static List<PipeSize> forStandard(PipeStandard standard, LengthUnit unit) {
        switch (standard) {
            case OFFICIAL:
                return defaultSizes(unit);
            case GB:
                // The whole array is parsed again on every call, so the cost grows with the row
                // count each time forStandard runs.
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
     * parseRows never returns null, so coming from forStandard the fallback triggers only when
     * every row was skipped. The OFFICIAL list for unit is then returned, and the result does not
     * show which source it came from.
     */
    public static List<PipeSize> listOrFallback(List<PipeSize> parsed, LengthUnit unit) {
        if (parsed == null || parsed.isEmpty()) {
            return defaultSizes(unit);
        }
        return parsed;
    }

    /**
     * Converts each usable row into a PipeSize, keeping input order. Skipped rows make the result
     * shorter, so result index i need not match rows[i]. A null array throws at rows.length.
     */
    public static List<PipeSize> parseRows(String[][] rows) {
        ArrayList<PipeSize> result = new ArrayList<PipeSize>(rows.length);
        for (int rowIndex = 0; rowIndex < rows.length; rowIndex++) {
            String[] row = rows[rowIndex];
            // A row is kept only if it has at least three cells (nominal, inch and outer
            // diameter); null or shorter rows are dropped without notice. Example: {"15","1/2"} is
            // skipped, while {"15","1/2","21.3"} becomes an entry whose other seven fields are
            // empty.
            if (row == null || row.length < 3) {
                continue;
            }
            // Pad short rows to ten columns with empty strings
            String[] parsed = new String[10];
            // Cells beyond the tenth are ignored, and null cells become "" just like missing ones,
            // so no field of a parsed record is null.
            for (int column = 0; column < parsed.length; column++) {
                if (column < row.length && row[column] != null) {
                    parsed[column] = row[column];
                } else {
                    parsed[column] = "";
                }
            }
            // The mapping is positional, from column 0 to nominalSize through column 9 to
            // extraDimension, so reordering table columns changes what each field means.
            result.add(new PipeSize(parsed[0], parsed[1], parsed[2], parsed[3], parsed[4], parsed[5], parsed[6], parsed[7], parsed[8], parsed[9]));
        }
        return result;
    }

    /**
     * Converts a five-column list into PipeSize records. Only MM selects metricSizes; INCH and
     * null both take the imperial branch, because null fails the equality test.
     */
    public static List<PipeSize> defaultSizes(LengthUnit unit) {
        if (unit == LengthUnit.MM) {
            List<List<String>> metricRows = PipeSizeTable.getMetricSizes();
            ArrayList<PipeSize> result = new ArrayList<PipeSize>(metricRows.size());
            for (int rowIndex = 0; rowIndex < metricRows.size(); rowIndex++) {
                List<String> row = metricRows.get(rowIndex);
                // Column 3 is copied into both socket fields and column 4 into both centerToEnd
                // fields, while innerDiameter, threadLength and extraDimension stay empty.
                // Example: metricRow1 yields nominal "15", inch "1/2″", outer "21.3", centerToEnd
                // "28" twice and socket "18.67" twice.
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
            // Uses the same mapping as the MM branch; imperialRow1 yields outer "0.838",
            // centerToEnd "1.1" twice and socket "0.73" twice. A row list with fewer than five
            // cells would throw IndexOutOfBoundsException at these get calls.
            String centerToEnd = row.get(4);
            String inner = "";
            String threadLength = "";
            String socketDepth = row.get(3);
            result.add(new PipeSize(row.get(0), row.get(1), row.get(2), inner, centerToEnd, centerToEnd, threadLength, socketDepth, socketDepth, ""));
        }
        return result;
    }
}
