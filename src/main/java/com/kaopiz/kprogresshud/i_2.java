package com.kaopiz.kprogresshud;

public final class i_2 {
  public static final int kprogresshud_spinner = 2131231556;
}
