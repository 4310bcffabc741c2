/*
 * Extension helpers for activities. One finishes the activity and posts a ProcessKiller runnable
 * for later. One suppresses the splash screen exit animation on newer releases. One sets the
 * recents task description using whichever API the running Android level supports.
 */
package app.snackbar

import android.app.Activity
import android.app.ActivityManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.common.feature.base.BaseActivity

fun Activity.finishWithDelay() {
    finish()
    // Posted on the main looper with a 5000 ms delay, so the runnable runs only after finish has
    // returned and the activity has had time to begin closing.
    Handler(Looper.getMainLooper()).postDelayed(ProcessKiller(), 5000L)
}

/**
 * Ensure AppSplash screen icon does not animate / fade out
 */
fun BaseActivity.setSplashExitAnimation() {
    // S_V2 is API 32, so the listener is only installed from API 33 on; removing the splash view
    // at once skips its exit animation.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
        splashScreen.setOnExitAnimationListener { it.remove() }
    }
}

fun AppCompatActivity.setTaskDescription(@AttrRes attrRes: Int, @StringRes labelRes: Int, @DrawableRes iconRes: Int) {
    // resolveRefs is true, so typedValue.data holds the final colour value used as the primary
    // colour in every branch below.
    val typedValue = TypedValue().apply {
        theme.resolveAttribute(attrRes, this, true)
    }

    @Suppress("DEPRECATION")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val taskDescription = ActivityManager.TaskDescription.Builder()
            .setLabel(getString(labelRes))
            .setIcon(iconRes)
            .setPrimaryColor(typedValue.data)
            .build()
        setTaskDescription(taskDescription)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // From API 28 the constructor can take the icon resource id directly.
        val taskDescription = ActivityManager.TaskDescription(
            /* label = */ getString(labelRes),
            /* iconRes = */ iconRes,
            /* colorPrimary = */ typedValue.data
        )

        setTaskDescription(taskDescription)
    } else {
        // Below API 28 no constructor takes an icon resource id, so the drawable is decoded into a
        // bitmap first.
        val taskDescription = ActivityManager.TaskDescription(
            /* label = */ getString(labelRes),
            /* icon = */ BitmapFactory.decodeResource(resources, iconRes),
            /* colorPrimary = */ typedValue.data
        )
        setTaskDescription(taskDescription)
    }
}
