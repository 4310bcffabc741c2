package com.lorretor.search.dto

/**
 * Kind of chart to render
 */
public enum class `SearchChartsResponseProto$SearchChartConfig$Type` {
    /**
     * Serialized by constant name, so renaming a constant breaks existing JSON.
     */
    GROUPED_COLUMN,
    STACKED_COLUMN,
    GROUPED_ROW,
    STACKED_ROW,
    PIE,
    DONUT,
    LINE,
    STACKED_AREA,
    SCATTERPLOT,
    BUBBLEPLOT,
    TREEMAP,
    PACKED_CIRCLES,
    BAR_RACE,
    HISTOGRAM,
    RADAR,
    POPULATION_PYRAMID,
    FUNNEL,
    DUMBBELL,
    LOLLIPOP,
    SUNBURST,
    TIME_SERIES,
    PROGRESS,
    PICTOGRAM,
}
