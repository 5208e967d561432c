package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    // aapt resource value: 0x7f0301d9

    public static final int fastScrollEnabled = 0x7f0301d9;

    // aapt resource value: 0x7f0301da

    public static final int fastScrollHorizontalThumbDrawable = 0x7f0301da;

    // aapt resource value: 0x7f0301db

    public static final int fastScrollHorizontalTrackDrawable = 0x7f0301db;

    // aapt resource value: 0x7f0301dc

    public static final int fastScrollVerticalThumbDrawable = 0x7f0301dc;

    // aapt resource value: 0x7f0301dd

    public static final int fastScrollVerticalTrackDrawable = 0x7f0301dd;

    // aapt resource value: 0x7f030281

    public static final int layoutManager = 0x7f030281;

    // aapt resource value: 0x7f0303aa

    public static final int recyclerViewStyle = 0x7f0303aa;

    // aapt resource value: 0x7f0303b0

    public static final int reverseLayout = 0x7f0303b0;

    // aapt resource value: 0x7f0303ea

    public static final int spanCount = 0x7f0303ea;

    // aapt resource value: 0x7f0303f5

    public static final int stackFromEnd = 0x7f0303f5;

    private attr() {}
  }

  public static final class dimen {
    // aapt resource value: 0x7f060095

    public static final int fastscroll_default_thickness = 0x7f060095;

    // aapt resource value: 0x7f060096

    public static final int fastscroll_margin = 0x7f060096;

    // aapt resource value: 0x7f060097

    public static final int fastscroll_minimum_range = 0x7f060097;

    // aapt resource value: 0x7f06009f

    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f06009f;

    // aapt resource value: 0x7f0600a0

    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0600a0;

    // aapt resource value: 0x7f0600a1

    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0600a1;

    private dimen() {}
  }

  public static final class id {
    // aapt resource value: 0x7f080110

    public static final int item_touch_helper_previous_elevation = 0x7f080110;

    private id() {}
  }

  public static final class styleable {
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0301d9, 0x7f0301da, 0x7f0301db,
      0x7f0301dc, 0x7f0301dd, 0x7f030281, 0x7f0303b0, 0x7f0303ea, 0x7f0303f5
    };

    public static final int RecyclerView_android_clipToPadding = 1;

    public static final int RecyclerView_android_descendantFocusability = 2;

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_fastScrollEnabled = 3;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static final int RecyclerView_layoutManager = 8;

    public static final int RecyclerView_reverseLayout = 9;

    public static final int RecyclerView_spanCount = 10;

    public static final int RecyclerView_stackFromEnd = 11;

    private styleable() {}
  }
}
