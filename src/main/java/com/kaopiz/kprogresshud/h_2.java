package com.kaopiz.kprogresshud;

public final class h_2 {
  public static final int kprogresshud_default_color = 2131099829;

  public static final int kprogresshud_grey_color = 2131099830;
}
