package com.kaopiz.kprogresshud;

public final class j_2 {
  public static final int background = 2131361913;

  public static final int container = 2131362035;

  public static final int details_label = 2131362082;

  public static final int label = 2131362292;
}
