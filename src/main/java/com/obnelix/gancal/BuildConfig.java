package com.obnelix.gancal;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
