/*
 * Base for option objects that carry a single transition provider; the CHILD type parameter lets
 * clone return the concrete subclass type, and equality and hashing look only at that provider.
 */
package com.bumptech.glide;

import util.InsertResult;

public abstract class BaseTransitionOptions<CHILD extends BaseTransitionOptions<CHILD, TranscodeType>,
        TranscodeType> implements Cloneable {
  @SuppressWarnings("unchecked")
  public final transitions.TransitionProvider<? super TranscodeType> transition = transitions.Transitions.DEFAULT;

  @Override
  public final CHILD clone() {
    try {
      // Object.clone gives a shallow copy, so the copy shares the same transition instance;
      // because the class implements Cloneable, the catch is not expected to run.
      return (CHILD) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    // Any two BaseTransitionOptions compare equal when their transitions match, even if they are
    // different subclasses.
    if (o instanceof BaseTransitionOptions) {
      BaseTransitionOptions<?, ?> that = (BaseTransitionOptions<?, ?>) o;
      return InsertResult.areEqual(transition, that.transition);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transition != null ? transition.hashCode() : 0;
  }
}
