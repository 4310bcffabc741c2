package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.android1.model.DocumentRef
import com.lorretor.document.dto.DocumentBaseProto
import l.a.a0.b
import l.a.l.j1.h

/**
 * Constructor is private, so only nested subclasses can exist and a when over them can be
 * exhaustive.
 */
public sealed class PublishMenuDocumentContext private constructor(
  public val schema: DocumentBaseProto.Schema
) {
  public abstract val docRef: DocumentRef

  public abstract val title: String

  /**
   * Null when no dimensions are known for the document.
   */
  public abstract val dimensions: MobilePublishServiceProto.Dimensions?

  public abstract val hasMultimedia: Boolean

  public abstract val hasVideos: Boolean

  /**
   * Expected to fall between zero and pageCount minus one.
   */
  public abstract val currentPageIndex: Int

  public abstract val pageCount: Int

  /**
   * The maximum scale the document can be exported at while the user is offline.
   */
  public abstract val maxOfflineExportScale: Double

  /**
   * A [b] within which the final published document must be
   */
  public abstract val exportPixelDimensions: b

  /**
   * Null when no publish option is preselected for the menu.
   */
  public abstract val preselectedMenuItem: PublishOptionsConfigProto.PublishOptionType?

  public abstract val trackingLocation: h

  /**
   * Whether the document can be exported while offline.
   */
  public abstract val isOfflineExportable: Boolean
}
