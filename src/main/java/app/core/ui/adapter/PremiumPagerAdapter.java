package app.core.ui.adapter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager of the paywall's advantages: page i shows logoResources[i] above advantages[i]. The page
 * count is the number of advantages, so logoResources needs at least as many entries.
 */
public class PremiumPagerAdapter extends FragmentPagerAdapter {

    private final String[] advantages;
    private final int[] logoResources;

    public PremiumPagerAdapter(FragmentManager fm, String[] advantages, int[] logoResources) {
        super(fm);
        this.advantages = advantages;
        this.logoResources = logoResources;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("advantage", advantages[position]);
        args.putInt("logo", logoResources[position]);
        AdvantageFragment fragment = new AdvantageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return advantages.length;
    }

    /**
     * One page: the logo and the advantage text, centred. The values come from the arguments so
     * the page can be recreated by the fragment manager.
     */
    public static class AdvantageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);

            ImageView logo = new ImageView(getContext());
            logo.setImageResource(requireArguments().getInt("logo"));
            page.addView(logo);

            TextView advantage = new TextView(getContext());
            advantage.setGravity(Gravity.CENTER);
            advantage.setText(requireArguments().getString("advantage"));
            page.addView(advantage);

            return page;
        }
    }
}
