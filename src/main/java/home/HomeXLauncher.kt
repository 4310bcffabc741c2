package home

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.editor2.ScreenLauncher
import com.lorretor.crossplatform.home.feature.HomeXArgument

/** Opens home (HomeXV2Activity) with its argument and, when given, the link it was opened with as the intent's data. */
class HomeXLauncher : ScreenLauncher("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", "argument") {
  fun createHomeIntent(context: Context, data: Uri?, extraFlags: Int?, argument: HomeXArgument): Intent =
    createIntent(context, argument, extraFlags).setData(data)
}
