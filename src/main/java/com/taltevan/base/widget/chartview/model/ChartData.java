/*
 * Stores a chart series as a list of labels and a list of float values, both read by index.
 */
package com.taltevan.base.widget.chartview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组图表数据：每个点一个标签和一个值
 */
public abstract class ChartData {

    private final List<String> labels;
    private final List<Float> values = new ArrayList<>();

    protected ChartData(List<String> labels, List<? extends Number> values) {
        this.labels = labels;
        for (Number value : values) {
            // Null entries become 0, so the list keeps one value per input; for example, [3, null,
            // 2.5] is stored as [3.0, 0.0, 2.5].
            this.values.add(value == null ? 0f : value.floatValue());
        }
    }

    public int size() {
        return values.size();
    }

    public String getLabel(int index) {
        return labels.get(index);
    }

    public float getValue(int index) {
        return values.get(index);
    }
}
