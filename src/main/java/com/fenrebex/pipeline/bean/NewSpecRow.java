/*
 * Holds one row of spec values as public final strings that are set once in the constructor and
 * read directly, without getters or setters.
 */
package com.fenrebex.pipeline.bean;

public class NewSpecRow {
    public final String dn;
    public final String nps;
    public final String outerDiameter1;
    public final String outerDiameter2;
    public final String valuePrimary;
    public final String valueSecondary;

    /**
     * Assigns each argument to its same-named field without checks, so null or empty values are
     * stored as passed.
     */
    public NewSpecRow(String dn,
                      String nps,
                      String outerDiameter1,
                      String outerDiameter2,
                      String valuePrimary,
                      String valueSecondary) {
        this.dn = dn;
        this.nps = nps;
        this.outerDiameter1 = outerDiameter1;
        this.outerDiameter2 = outerDiameter2;
        this.valuePrimary = valuePrimary;
        this.valueSecondary = valueSecondary;
    }
}
