/*
 * Supplies two pages to a fragment pager: position 0 gets a DailyVerseGridFragment, and any other
 * position gets a PrayerFragment.
 */
package app.ui;

import pager.FragmentPageAdapter;

public final class OnboardingPagerAdapter extends FragmentPageAdapter {
    public OnboardingPagerAdapter(androidx.fragment.app.Fragment fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final androidx.fragment.app.Fragment createFragment(int position) {
        if (position == 0) {
            return new DailyVerseGridFragment();
        } else {
            return new PrayerFragment();
        }
    }

    @Override
    public final int getItemCount() {
        return 2; // Set the number of Fragments you want to display
    }
}
