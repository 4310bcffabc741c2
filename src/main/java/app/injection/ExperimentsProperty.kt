/*
 * Holds a reference to the experiments property of AnalyticsConfig.
 */
package app.injection

import com.lorretor.dynamicconfig.dto.AnalyticsConfigProto.AnalyticsConfig

public object ExperimentsProperty {
  val EXPERIMENTS_PROPERTY = AnalyticsConfig::experiments
}
