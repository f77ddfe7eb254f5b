/*
 * Holds views already found in one inflated layout: a DrawerLayout root, a menu icon, a tab strip
 * and a ViewPager2. The constructor only stores what it is given, so the caller must pass views
 * from the same inflation. getRoot hands the drawer back as the binding's root view.
 */
package views;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import android.widget.ImageView;
import com.google.android.material.tabs.TabLayout;

/** View binding of fragment_welcome (WelcomeFragment binds it by hand in onCreateView). */
public final class ItemCardBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    public ItemCardBinding(@NonNull DrawerLayout rootView, @NonNull ImageView menuIcon,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.menuIcon = menuIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }
}
