package com.fenrebex.pipeline.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of the mm/inch table: DN, NPS, outer diameter, short and long length, all as text.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SpecificationsBean {

    private String dn;

    private String nps;

    private String outerDiameter;

    private String shortLength;

    private String longLength;

}
