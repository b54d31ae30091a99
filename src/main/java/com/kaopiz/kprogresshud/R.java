package com.kaopiz.kprogresshud;

public final class R {
  public static final class color {
    public static final int kprogresshud_default_color = 2131099829;

    public static final int kprogresshud_grey_color = 2131099830;
  }

  public static final class drawable {
    public static final int kprogresshud_spinner = 2131231556;
  }

  public static final class id {
    public static final int background = 2131361913;

    public static final int container = 2131362035;

    public static final int details_label = 2131362082;

    public static final int label = 2131362292;
  }

  public static final class layout {
    public static final int kprogresshud_hud = 2131558568;
  }
}
