/*
 * Pairs a SceneProto.Scene with the optional SpriteMap that supplies its bitmaps by offset.
 */
package layers

import com.lorretor.crossplatform.publish.dto.SceneProto

class SceneWithSprites(val scene: SceneProto.Scene, val spriteMap: SpriteMap?)
