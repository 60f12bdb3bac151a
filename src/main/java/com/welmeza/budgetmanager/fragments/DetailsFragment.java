/*
 * Shows a six-tab strip (All, Daily, Weekly, Monthly, Yearly, Custom) and swaps a matching child
 * fragment into the R.id.tabFragment container. The tab host only draws the tab strip: every tab's
 * content factory returns the same shared tab-content view, and the real content comes from
 * callFragment through the child fragment manager. onCreateView first loads the All child, then
 * builds the six tabs, then wires a listener that turns each tab tag into a callFragment number.
 */
package com.welmeza.budgetmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welmeza.budgetmanager.R;

public class DetailsFragment extends Fragment{

    FragmentManager fm;
    private TabHost mTabHost;
    /**
     * Kept as a field because the anonymous content factories below look up the tab-content view
     * through it after onCreateView has built it.
     */
    View rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_details, container, false);

        // Loads the All child before any tab exists, so the container has content at once without
        // relying on a tab-change event.
        callFragment(1);

        mTabHost = (TabHost) rootView.findViewById(R.id.tabhost);
        // setup() has to run before any addTab call, because a TabHost found by id needs its tab
        // widget and content frame bound first.
        mTabHost.setup();

        // One spec variable is reused for all six tabs; each tag "1" to "6" must match a case in
        // onTabChanged below.
        TabHost.TabSpec spec;

        spec = mTabHost.newTabSpec("1");
        spec.setIndicator("All");
        // Each factory returns the same android.R.id.tabcontent view, so switching tabs swaps no
        // tab-owned view and what the user sees comes only from the child fragment.
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return rootView.findViewById(android.R.id.tabcontent);
            }
        });
        mTabHost.addTab(spec);


        spec = mTabHost.newTabSpec("2");
        spec.setIndicator("Daily");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return rootView.findViewById(android.R.id.tabcontent);
            }
        });
        mTabHost.addTab(spec);

        spec = mTabHost.newTabSpec("3");
        spec.setIndicator("Weekly");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return rootView.findViewById(android.R.id.tabcontent);
            }
        });
        mTabHost.addTab(spec);

        spec = mTabHost.newTabSpec("4");
        spec.setIndicator("Monthly");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return rootView.findViewById(android.R.id.tabcontent);
            }
        });
        mTabHost.addTab(spec);


        spec = mTabHost.newTabSpec("5");
        spec.setIndicator("Yearly");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return rootView.findViewById(android.R.id.tabcontent);
            }
        });
        mTabHost.addTab(spec);

        spec = mTabHost.newTabSpec("6");
        spec.setIndicator("Custom");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return rootView.findViewById(android.R.id.tabcontent);
            }
        });
        mTabHost.addTab(spec);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // The tag is mapped in two steps, first to a zero-based index and then to a
                // callFragment number one higher: tag "4" (Monthly) gives 3, which calls
                // callFragment(4). A tag outside "1" to "6" leaves the index at 0 and so loads
                // All.
                int selected_tab = 0;
                switch (tabId) {
                    case "1" :
                        selected_tab = 0;
                        break;
                    case "2" :
                        selected_tab = 1;
                        break;
                    case "3" :
                        selected_tab = 2;
                        break;
                    case "4" :
                        selected_tab = 3;
                        break;
                    case "5" :
                        selected_tab = 4;
                        break;
                    case "6" :
                        selected_tab = 5;
                        break;

                }

                // The default branch also loads All, though the first switch can only produce 0 to
                // 5.
                switch (selected_tab) {
                    case 0 : callFragment(1);
                        break;
                    case 1 : callFragment(2);
                        break;
                    case 2 : callFragment(3);
                        break;
                    case 3 : callFragment(4);
                        break;
                    case 4 : callFragment(5);
                        break;
                    case 5 : callFragment(6);
                        break;
                    default: callFragment(1);
                }
            }
        });

        return rootView;
    }

    /**
     * i from 1 to 6 picks the child fragment: All, Daily, Weekly, Monthly, Yearly, Custom. 0 shows
     * a toast, and any other value does nothing. Each swap is pushed onto the child back stack.
     */
    private void callFragment(int i) {
        Fragment frag;
        // Cases 2 to 6 use this transaction; case 1 begins a fresh one, and case 0 or any other
        // value leaves it uncommitted.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        switch (i) {
            // The toast uses the host activity as its context, so this case needs the fragment to
            // be attached.
            case 0: Toast.makeText(getActivity(), "INVALID", Toast.LENGTH_SHORT).show();
                break;
            case 1 : frag = new Det_AllFragment();
                transaction = getChildFragmentManager().beginTransaction();
                // The back stack entry has no name, so each Back press pops one swap and restores
                // the previously shown child.
                transaction.addToBackStack(null);
                // replace removes whatever child is in R.id.tabFragment before adding the new one,
                // so only one child shows at a time.
                transaction.replace(R.id.tabFragment, frag);
                transaction.commit();
                // Runs the commit at once, so the new child is attached before this method returns
                // instead of on a later pass of the main loop.
                getChildFragmentManager().executePendingTransactions();
                break;
            case 2: frag = new Det_DailyFragment();
                transaction.addToBackStack(null);
                transaction.replace(R.id.tabFragment, frag);
                transaction.commit();
                getChildFragmentManager().executePendingTransactions();
                break;
            case 3: frag = new Det_WeeklyFragment();
                transaction.addToBackStack(null);
                transaction.replace(R.id.tabFragment, frag);
                transaction.commit();
                getChildFragmentManager().executePendingTransactions();
                break;
            case 4: frag = new Det_MonthlyFragment();
                transaction.addToBackStack(null);
                transaction.replace(R.id.tabFragment, frag);
                transaction.commit();
                getChildFragmentManager().executePendingTransactions();
                break;
            case 5: frag = new DetYearlyFragment();
                transaction.addToBackStack(null);
                transaction.replace(R.id.tabFragment, frag);
                transaction.commit();
                getChildFragmentManager().executePendingTransactions();
                break;
            case 6: frag = new Det_CustomFragment();
                transaction.addToBackStack(null);
                transaction.replace(R.id.tabFragment, frag);
                transaction.commit();
                getChildFragmentManager().executePendingTransactions();
                break;
            default:break;
        }
    }
}
