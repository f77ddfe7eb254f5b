/*
 * Holds the prayer screen's views in final fields set once by the constructor, with getRoot
 * returning the LinearLayout root as ViewBinding requires.
 */
package binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of fragment_prayer (PrayerFragment binds it by hand in onCreateView). MultiFunction kind 11 gives
 * shareButton the copy action and copyButton the share action, so the layout labels btn_copy_prayer (passed as
 * shareButton) "Copy" and btn_share_prayer (passed as copyButton) "Share".
 */
public final class ScreenBinding implements ViewBinding {
    /**
     * rootView is private, so other code reaches it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final BottomNavigationView navigationView;
    @NonNull
    public final Button shareButton;
    @NonNull
    public final Button copyButton;
    @NonNull
    public final TextView headingText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView subheadingText;

    /**
     * Parameters follow the field order. Swapping two of the same type, such as the two Buttons or
     * the four TextViews, still compiles, so callers must pass views in exactly this order.
     */
    public ScreenBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
            @NonNull BottomNavigationView navigationView, @NonNull Button shareButton, @NonNull Button copyButton,
            @NonNull TextView headingText, @NonNull TextView titleText, @NonNull TextView bodyText,
            @NonNull TextView subheadingText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.navigationView = navigationView;
        this.shareButton = shareButton;
        this.copyButton = copyButton;
        this.headingText = headingText;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.subheadingText = subheadingText;
    }

    /**
     * The return type narrows View to LinearLayout, which Java allows for an override.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
