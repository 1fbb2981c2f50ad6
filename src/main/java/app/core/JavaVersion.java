package app.core;

public final class JavaVersion {

  /**
   * Computed once, when the class is initialized, from the java.version property.
   */
  public static final int javaVersion = detectJavaVersion();

  public static int detectJavaVersion() {
    return parseVersionString(System.getProperty("java.version"));
  }

  /**
   * Splits {@code versionString} at '.' and '_' and returns the first component as the major
   * version, or the second one when the first is "1". Returns -1 if the component is not a
   * number.
   */
  public static int parseMajorVersion(String versionString) {
    try {
      // "1.8.0_292" gives 8, "11.0.2" gives 11, and "17" gives 17. A null string throws
      // NullPointerException from split, which is not caught.
      String[] parts = versionString.split("[._]");
      int firstVer = Integer.parseInt(parts[0]);
      // Before JDK9, there was a leading "1" 1.6.0.23 for example.
      return (firstVer == 1 && parts.length > 1) ? Integer.parseInt(parts[1]) : firstVer;
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * If {@code versionString} starts with a number, regardless of the format, it returns it. If
   * such number cannot be found, -1 will be returned.
   */
  public static int parseLeadingDigits(String versionString) {
    // Used when the first component is not purely numeric. "17-ea" fails the split parse but
    // yields 17 here. With no leading digit, parsing "" throws, which maps to -1.
    try {
      StringBuilder result = new StringBuilder();
      for (int i = 0; i < versionString.length(); i++) {
        char c = versionString.charAt(i);
        if (Character.isDigit(c)) {
          result.append(c);
        } else {
          break;
        }
      }
      return Integer.parseInt(result.toString());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * @param versionString Java version string
   * @return discovered Java version for the passed {@code versionString}. If neither the major
   *     version nor leading digits can be parsed, 6 will be returned.
   */
  public static int parseVersionString(String versionString) {
    int result = parseMajorVersion(versionString);
    if (result == -1) {
      result = parseLeadingDigits(versionString);
    }
    // 6 is the fallback when neither parse finds a number.
    return result == -1 ? 6 : result;
  }

  public static int getJavaVersion() {
    return javaVersion;
  }

  public static boolean isJava9OrLater() {
    return getJavaVersion() >= 9;
  }

}
