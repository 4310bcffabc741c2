/*
 * Callback that receives a context together with an operation code and its result code.
 */
package app.douyin;

import android.content.Context;

public interface ResultListener {
  void onResult(Context context, int operation, int result);
}
