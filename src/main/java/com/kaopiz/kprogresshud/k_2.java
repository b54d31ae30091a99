package com.kaopiz.kprogresshud;

public final class k_2 {
  public static final int kprogresshud_hud = 2131558568;
}
