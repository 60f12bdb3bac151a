/*
 * Shows income and expense charts on a two-tab screen and tries to show a full-screen ad when the
 * view is built. The tabs hold no content of their own. Picking a tab calls callFragment, which
 * swaps a chart child fragment into the tabFragment container through the child fragment manager.
 * onCreateView loads the income chart before the tabs exist. showAdmobFullAd starts an AdMob
 * interstitial load, and a failed load falls back to a com.facebook.ads interstitial, which
 * onDestroy releases.
 */
package com.welmeza.budgetmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.welmeza.budgetmanager.R;

public class Chart_Fragment extends Fragment {

    /**
     * Fallback interstitial; it stays null until an AdMob load fails, hence the null check in
     * onDestroy.
     */
    private InterstitialAd interstitialAd;
    private TabHost mTabHost;
    View rootView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    public Chart_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chart_, container, false);
        // Loads the income chart directly because the tab listener is attached only after both
        // tabs are added, so the automatic selection of the first tab never reaches callFragment.
        callFragment(1);
        mTabHost = (TabHost)rootView.findViewById(R.id.tabhost);
        mTabHost.setup();
        TabHost.TabSpec spec1 = mTabHost.newTabSpec("1");

        spec1.setIndicator("Income");
        // Both factories return the same tabcontent view, since TabHost needs some content per tab
        // while the charts are shown in the tabFragment container instead.
        spec1.setContent(new TabHost.TabContentFactory() {

            public View createTabContent(String tag) {

                return rootView.findViewById(android.R.id.tabcontent);
            }
        });

        mTabHost.addTab(spec1); // adding the tab
        TabHost.TabSpec spec3 = mTabHost.newTabSpec("2");

        spec3.setIndicator("Expense");
        spec3.setContent(new TabHost.TabContentFactory() {

            public View createTabContent(String tag) {

                return rootView.findViewById(android.R.id.tabcontent);
            }
        });

        mTabHost.addTab(spec3); // adding the tab

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tag "1" (Income) maps to callFragment(1) and tag "2" (Expense) to
                // callFragment(2); any other tag does nothing.
                switch (tabId) {
                    case "1":
                        callFragment(1);
                        break;
                    case "2":
                        callFragment(2);
                        break;
                }
            }
        });
        // Runs on every onCreateView, so each rebuild of the view requests a new interstitial that
        // is shown as soon as it loads.
        showAdmobFullAd();
        return rootView;
    }

    /**
     * Replaces whatever chart sits in tabFragment with a new instance: 1 gives PieChartFragment, 2
     * gives Expense_ChartFragment, 0 only shows a toast, and any other value does nothing.
     */
    private void callFragment(int value) {
        Fragment someFragment;
        switch (value) {
            case 1:
                someFragment= new PieChartFragment();
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                // Each swap is recorded on the child back stack, so back navigation steps through
                // earlier tab charts.
                transaction.addToBackStack(null);
                transaction.replace(R.id.tabFragment, someFragment);
                transaction.commit();
                // Runs the commit at once instead of on a later main-thread pass, so the chart
                // fragment is attached before this method returns, even while onCreateView is
                // still building the view.
                getChildFragmentManager().executePendingTransactions();
                break;
            case 2:
                someFragment= new Expense_ChartFragment();
                FragmentTransaction transaction2 = this.getChildFragmentManager().beginTransaction();
                transaction2.addToBackStack(null);
                transaction2.replace(R.id.tabFragment, someFragment);
                transaction2.commit();
                getChildFragmentManager().executePendingTransactions();
                break;
            case 0:
                Toast.makeText(getActivity(),"INVALID",Toast.LENGTH_SHORT).show();
                break;
        }


    }

    private void showAdmobFullAd() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.chart_frag_full));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            // Shows the ad the moment it finishes loading instead of waiting for a user action.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                // Display interstitial ad
                mInterstitialAd.show();
            }

            // Any load failure, whatever the error code, switches to the second ad network; AdMob
            // is not retried.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                setFBInterstitialAds();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
            }
        });

    }

    private void setFBInterstitialAds() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(getActivity(), "YOUR_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // Shows the fallback ad as soon as it loads; onError above is empty, so if this load
            // also fails, nothing further happens.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Load a new interstitial ad
        InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(listener).build();
        // The listener is bound through the load config, so the callbacks above fire only for this
        // load.
        interstitialAd.loadAd(interstitialLoadAdConfig);
    }


    @Override
    public void onDestroy() {
        // Only the fallback interstitial gets a destroy call here.
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
