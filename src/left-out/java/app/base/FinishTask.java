/*
 * Deferred action that, when run, finishes the entry activity handed to its constructor and holds
 * no other state.
 */
package app.base;

import reactive.DeferredAction;

public final class FinishTask implements DeferredAction {

  public final WechatEntryBaseActivity owner;

  public FinishTask(WechatEntryBaseActivity wechatEntryBaseActivity) {
    this.owner = wechatEntryBaseActivity;
  }

  @Override
  public final void run() {
    int flag = WechatEntryBaseActivity.initFlag;
    this.owner.finish();
  }
}
