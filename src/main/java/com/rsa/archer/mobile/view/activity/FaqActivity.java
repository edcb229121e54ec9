/*
 * Shows a frequently asked questions screen as an expandable list. onCreate sets the title, makes
 * the back button call onBackPressed, and builds four question strings plus a map from each
 * question to a one-item answer list. It then hands the list view, context, questions and map to
 * FaqExpandableAdapter. getCachedView stores findViewById results by view id so repeated lookups
 * reuse the same View.
 */
package com.rsa.archer.mobile.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.dialog.adapter.FaqExpandableAdapter;

import com.rsa.archer.mobile.R;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FaqActivity extends BaseActivity {
    /**
     * Created lazily by getCachedView and keyed by the Integer view id; a value may be null when
     * the id had no view.
     */
    public HashMap viewCache;
    public Context context;
    public ArrayList<String> expandableListTitle;
    public HashMap<String, List<String>> expandableListDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // The activity itself serves as the Context passed to the adapter below.
        this.context = this;
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.text_faq_title);
        ((ImageButton) getCachedView(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FaqActivity.this.onBackPressed();
            }
        });
        ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.simpleExpandableListView);
        this.expandableListTitle = new ArrayList<>();
        this.expandableListDetail = new HashMap<>();
        this.expandableListTitle.add(getString(R.string.text_faq_question1));
        this.expandableListTitle.add(getString(R.string.text_faq_question2));
        this.expandableListTitle.add(getString(R.string.text_faq_question3));
        this.expandableListTitle.add(getString(R.string.text_faq_question4));
        List<String> answers1 = new ArrayList<>();
        answers1.add(getString(R.string.text_faq_answer1));
        List<String> answers2 = new ArrayList<>();
        answers2.add(getString(R.string.text_faq_answer2));
        List<String> answers3 = new ArrayList<>();
        answers3.add(getString(R.string.text_faq_answer3));
        List<String> answers4 = new ArrayList<>();
        answers4.add(getString(R.string.text_faq_answer4));
        // Each question's text is the map key for its answers, so two questions with identical
        // text would share one entry and the later put would replace the earlier answer list.
        this.expandableListDetail.put(this.expandableListTitle.get(0), answers1);
        this.expandableListDetail.put(this.expandableListTitle.get(1), answers2);
        this.expandableListDetail.put(this.expandableListTitle.get(2), answers3);
        this.expandableListDetail.put(this.expandableListTitle.get(3), answers4);
        expandableListView.setAdapter(new FaqExpandableAdapter(expandableListView, this.context, this.expandableListTitle, this.expandableListDetail));
    }

    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A stored null reads the same as a miss, so an id with no view is searched again with
        // findViewById on each call.
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View found = findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), found);
        return found;
    }
}
