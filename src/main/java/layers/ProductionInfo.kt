/*
 * Wraps the ordered list of scene infos that make up a production.
 */
package layers

data class ProductionInfo(val scenes: List<SceneInfo>)
