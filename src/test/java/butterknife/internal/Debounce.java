package butterknife.internal;

/**
 * ButterKnife lets one click through until a task it posts to the main looper runs; a test that
 * ends before that task runs (Robolectric drops it) would leave every later click ignored.
 */
public final class Debounce {

    private Debounce() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
