package consent

/**
 * A tracking-consent category and its bit in a consent token's int lists (bit n is bit n%32 of
 * int n/32, see app.consent.ConsentBitsDecoder). Written from its callers: the source of this enum
 * is not in the tree, so the bit numbers here are assumed (declaration order).
 */
enum class ConsentType(val bit: Int) {
  FUNCTIONALITY(0),
  PERFORMANCE(1),
  TARGETING(2),
  GETUI(3),
  APP_INSTANCE_ID(4),
}
