package com.huawei.hms.framework.common;

/** Outlined hash step: (hash + hash of an int) times the multiplier. */
public final class a_2 {
  public static int a(int value, int hash, int multiplier) {
    return (hash + Integer.hashCode(value)) * multiplier;
  }
}
