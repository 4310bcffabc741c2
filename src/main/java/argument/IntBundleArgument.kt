package argument

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A fragment's Int argument under [key] (EyedropperFragment's view id); the class is in no file of the tree. */
class IntBundleArgument(private val key: String) : ReadOnlyProperty<Fragment, Int> {
  override fun getValue(thisRef: Fragment, property: KProperty<*>): Int = thisRef.requireArguments().getInt(key)
}
