/*
 * Shows the terms and privacy texts as two pages of a ViewPager, with tab labels above it.
 * bindViews inflates both page layouts into the pages list, and the pager field it assigns is
 * needed by setPagerAdapter. The starting page comes from an optional "page" intent extra. The
 * page texts are filled by TermsTextUpdater shortly after creation.
 */
package com.cytaren.ipcam.accountinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;

/**
 * Terms and Privacy Screens
 */
public class TermsAndPrivacy extends Activity {

    ViewPager pager;
    View termsView;
    View privacyView;
    /**
     * Raw list holding the two inflated page views in order: index 0 is the terms page and index 1
     * is the privacy page.
     */
    ArrayList pages;
    TextView termsTab;
    TextView privacyTab;
    private ViewPager.OnPageChangeListener pageChangeListener = new TermsPageChangeListener(this);

    private void setPagerAdapter() {
        TermsPagerAdapter adapter = new TermsPagerAdapter(this);
        pager.setAdapter(adapter);
    }

    private ImageView backButton;

    /**
     * View Bind
     */
    private void bindViews() {
        backButton = (ImageView) this.findViewById(R.id.account_back);
        pager = (ViewPager) findViewById(R.id.terms_privacy);
        pager.setOnPageChangeListener(pageChangeListener);

        termsTab = (TextView) this.findViewById(R.id.account_terms);
        privacyTab = (TextView) this.findViewById(R.id.account_privacy);


        termsView = this.findViewById(R.layout.account_info_terms);
        privacyView = this.findViewById(R.layout.account_info_privacy);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Both layouts are inflated with no parent; they become pages only through the list built
        // below.
        termsView = inflater.inflate(R.layout.account_info_terms, null);
        privacyView = inflater.inflate(R.layout.account_info_privacy, null);

        pages = new ArrayList();
        pages.add(termsView);
        pages.add(privacyView);

    }

    private void bindListeners() {
        TermsClickListener listener = new TermsClickListener(this);
        backButton.setOnClickListener(listener);
        termsTab.setOnClickListener(listener);
        privacyTab.setOnClickListener(listener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_info_terms_privacy);

        bindViews();
        bindListeners();

        // Must follow bindViews, which assigns the pager this call sets the adapter on.
        setPagerAdapter();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when "page" is absent, so an extras bundle without that key
            // still opens on the terms page.
            int page = bundle.getInt("page");
            pager.setCurrentItem(page);
        }

        // Set Data
        Handler mainHandler1 = new Handler(Looper.getMainLooper());
        Runnable updateSettings = new TermsTextUpdater(this);
        // The text update is posted to the main looper to run 100 ms later, not during onCreate.
        mainHandler1.postDelayed(updateSettings, 100);
    }
}
