// Stand-in for Google Mobile Ads' banner size (com.google.android.gms.ads.AdSize), not served here.
package ads;

public class AdSize {
    public static final AdSize DEFAULT_SIZE = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);
    public final int width;
    public final int height;
    public boolean fullWidth;

    /**
     * Takes any numbers; the real AdSize rejects invalid negative sizes.
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
