package com.lorretor.template.dto

/**
 * Both nested enums serialize by constant name.
 */
class TemplateUnlistedIngredientEvent {
  /**
   * The review status of unlisted ingredient.
   */
  enum class IngredientReviewStatus {
    SOFT_REJECTED,
    HARD_REJECTED;
  }

  /**
   * The type of the unlisted ingredient.
   * This type could only include Media, Font, Video and Audio.
   */
  enum class IngredientType {
    MEDIA,
    FONT,
    VIDEO,
    AUDIO;
  }
}
