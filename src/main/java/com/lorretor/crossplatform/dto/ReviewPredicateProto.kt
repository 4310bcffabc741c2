/*
 * Declares four ReviewPredicate.Type constants; ReviewPredicate itself holds no state.
 */
package com.lorretor.crossplatform.dto

class ReviewPredicateProto {

  class ReviewPredicate() {
    enum class Type {
      NOT,

      OR,

      AND,

      PHRASE_MATCH
    }
  }

}
