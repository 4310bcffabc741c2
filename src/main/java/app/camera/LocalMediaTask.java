/*
 * Launches the camera with the given input, then returns the result subject wrapped in
 * ObservableHide, so callers can subscribe but cannot emit into it. A PublishSubject does not
 * replay, so only results emitted after the caller subscribes reach it.
 */
package app.camera;

import com.lorretor.crossplatform.localmedia.ui.CameraLauncher;

import java.util.concurrent.Callable;

public final class LocalMediaTask implements Callable {
    public final CameraLauncher uiCallbacks;
    public final CameraInput request;

    public LocalMediaTask(CameraLauncher cameraLauncher, CameraInput cameraInput) {
        this.uiCallbacks = cameraLauncher;
        this.request = cameraInput;
    }

    @Override
    public final Object call() {
        CameraLauncher cameraLauncher = this.uiCallbacks;
        cameraLauncher.getCameraLauncher().launch(this.request);
        io.reactivex.subjects.PublishSubject eventSubject = cameraLauncher.getCameraResultContract().getResultSubject();
        eventSubject.getClass();
        return new io.reactivex.internal.operators.observable.ObservableHide<>(eventSubject);
    }
}
