package advertising

data class AdvertisingId(
  val googleId: String?,
) {
  /**
   * Hash derives from googleId alone, so two ids with equal googleId hash alike.
   */
  override fun hashCode(): Int {
    // oaid is always null, so it only contributes a zero term
    return (googleId?.hashCode() ?: 0) * 31
  }

  override fun toString(): String {
    return "AdvertisingId(googleId=$googleId, oaid=null)"
  }
}
