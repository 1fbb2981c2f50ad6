/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for this saved
 * calculation record, including its string-keyed input values and widget states.
 */
package com.fenrebex.pipeline.bean;

import java.util.Map;

import lombok.Data;

@Data
public class CalculationHistoryItem {
    private String id;
    private String title;
    private String inputSummary;
    private long timestamp;
    private Map<String, String> inputValues;
    private Map<String, String> widgetStates;
    private String calculatorType;
}
