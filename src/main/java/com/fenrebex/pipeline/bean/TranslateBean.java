/*
 * Lombok data holder pairing English and Chinese text with a nullable Long id and an int
 * isOfficial value.
 */
package com.fenrebex.pipeline.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class TranslateBean {

    private Long id;

    private String english;

    private String chinese;

    private int isOfficial;

}
