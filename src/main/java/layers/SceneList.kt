/*
 * Wraps an ordered list of scenes, each paired with its sprite map.
 */
package layers

class SceneList(val scenes: List<SceneWithSprites>)
