/*
 * Acts on state owned by AuthSuccessHostService, reading its static logger and its
 * loginPreferences and resultSubject fields directly. The action must therefore be built with the
 * presenter whose subscribers expect the stored auth result.
 */
package app.login;

import com.lorretor.crossplatform.dto.AuthSuccessServiceProto$NotifyAuthSuccessResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs when notifyAuthSuccess completes and publishes the auth result. */
public final class NotifyAuthSuccessAction implements Function1 {
  public final AuthSuccessHostService presenter;
  public final AuthSuccessHostService.AuthSuccessResult.AuthSuccess authState;

  public NotifyAuthSuccessAction(
      AuthSuccessHostService presenter, AuthSuccessHostService.AuthSuccessResult.AuthSuccess authState) {
    this.presenter = presenter;
    this.authState = authState;
  }

  @Override
  public final Object invoke(Object obj) {
    AuthSuccessServiceProto$NotifyAuthSuccessResponse notifyAuthSuccessResponse = (AuthSuccessServiceProto$NotifyAuthSuccessResponse) obj;
    AuthSuccessHostService.logger.log("[DebugLogin] notifyAuthSuccess completed");
    // Clearing runs before the result is emitted, so anything triggered by onNext runs after the
    // preferences were cleared.
    presenter.loginPreferences.clear();
    presenter.resultSubject.onNext(authState);
    return Unit.INSTANCE;
  }
}
