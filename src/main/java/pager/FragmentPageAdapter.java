/*
 * Abstract pager adapter whose pages are fragments held by the given fragment's child fragment
 * manager and tied to its lifecycle.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** viewpager2's FragmentStateAdapter under the name the home pager extends. */
public abstract class FragmentPageAdapter extends FragmentStateAdapter {
    public FragmentPageAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }
}
