/*
 * Each call creates a new PayTask bound to the activity, calls payV2 with the order string and
 * true, and returns that result as the callable's value.
 */
package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;

import java.util.concurrent.Callable;

public final class AlipayPayCallable implements Callable {
    public final AppCompatActivity activity;
    public final String orderInfo;

    public AlipayPayCallable(AppCompatActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return new PayTask(this.activity).payV2(this.orderInfo, true);
    }
}
