/*
 * Deferred step that turns one page's scene into a reactive source of the scene plus its rendered
 * output. For a sized page, the scene's layers go through the view model's snapshot box generator.
 * The boxes open a snapshot session, and its bitmaps are fed through a render function bound to
 * the view model and that session. An export step then maps the result together with the scene.
 */
package app.webx2;

import localexport.ExportDispatchFunction;

import app.export4.SnapshotSession;

import app.render.RenderFunction;

import app.video.data.MappingAdapter;

import com.lorretor.crossplatform.publish.dto.SceneProto$Scene;
import com.lorretor.crossplatform.ui.NotSupportedRenderDimentionsException;
import com.lorretor.document.dto.DocumentContentPageProto$Web2DimensionsProto;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.collections.a0_2;

import layers.SceneWithSprites;

import operators.SingleExport;
import operators.SourceWithConsumer;

import reactive.Observables;

public final class RenderCallable implements Callable {
  public final DocumentContentPageProto$Web2DimensionsProto dimensions;
  public final SceneProto$Scene scene;
  public final LocalExportViewModel context;

  public RenderCallable(
      DocumentContentPageProto$Web2DimensionsProto dimensions,
      SceneProto$Scene scene,
      LocalExportViewModel context
  ) {
    this.dimensions = dimensions;
    this.scene = scene;
    this.context = context;
  }

  @Override
  public final Object call() {
    // A page without a size is emitted as the bare scene, nothing is rendered.
    if (dimensions.getWidth() == 0.0 || dimensions.getHeight() == 0.0) {
      return Observables.just(new SceneWithSprites(scene, null));
    } else {
      ArrayList boxes;
      try {
        boxes = context.snapshotBoxGenerator.layersToBoxes(
            CollectionsKt.K((Iterable) scene.getLayers(), a0_2.a));
      } catch (NotSupportedRenderDimentionsException e) {
        // Only NotSupportedRenderDimentionsException is turned into an error source; any other
        // exception propagates out of call().
        return Observables.error(e);
      }

      SnapshotSession sessionToClose = new SnapshotSession(boxes);
      SourceWithConsumer singleEmitter = new SourceWithConsumer(
          sessionToClose.bitmaps,
          (new RenderFunction(1, context, sessionToClose))::invoke
      );
      Object snapshotSingle = new SingleExport(
          singleEmitter,
          new MappingAdapter(new ExportDispatchFunction(scene, 3), 1)
      );
      return snapshotSingle;
    }
  }
}
