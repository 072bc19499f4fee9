package com.belrobex.craftingkawii21;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
