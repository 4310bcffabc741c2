/*
 * Names a package and, optionally, a class in it; the one-argument constructor leaves the class
 * null.
 */
package common.model

class PackageTarget(
  val packageName: String,
  val className: String?
) {
  constructor(packageName: String) : this(packageName, null)
}
