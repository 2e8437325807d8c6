/*
 * Binds the search-brand screen's views to the activity's fields and clears them again. inject
 * looks up each id in source through the ButterKnife finder and casts the result to the field's
 * type. reset sets the same fourteen fields back to null. inject has to run after the activity's
 * layout is set, because the lookups search that layout.
 */
package com.selvalio.otopus.module.searchbrand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvalio.otopus.R;

public class SearchBrandActivity$$ViewInjector {
	/**
	 * findRequiredView reports an absent id as an error, and the description string names the
	 * field in it. A view whose class differs from the field's type fails at the cast with a
	 * ClassCastException. One local variable is reused for every lookup.
	 */
	public static void inject(ButterKnife.Finder finder, final com.selvalio.otopus.module.searchbrand.SearchBrandActivity target, Object source) {    
		View view;
		view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
		target.ivLeft = (ImageView) view; 

		view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
		target.tvTitle = (TextView) view; 

		view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
		target.ivRight = (ImageView) view; 

		view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
		target.ivBack = (ImageView) view; 

		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (FrameLayout) view; 

		view = finder.findRequiredView(source,R.id.mRecyclerView, "field 'mRecyclerView'");
		target.mRecyclerView = (RecyclerView) view;

		view = finder.findRequiredView(source, R.id.lvAlphabet, "field 'lvAlphabet'");
		target.lvAlphabet = (ListView) view;

		view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
		target.ivSearch = (ImageView) view;

		view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
		target.etSearch = (EditText) view; 

		view = finder.findRequiredView(source, R.id.ivClean, "field 'ivClean'");
		target.ivClean = (ImageView) view; 

		view = finder.findRequiredView(source, R.id.cardTeach, "field 'cardTeach'");
		target.cardTeach = (FrameLayout) view; 

		view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
		target.bottom = (LinearLayout) view; 

		view = finder.findRequiredView(source, R.id.container, "field 'container'");
		target.container = (RelativeLayout) view; 

		view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
		target.textView = (TextView) view;
	}
	/**
	 * Nulls every field that inject filled, so the activity stops holding these views. Any later
	 * use of them needs another inject call first.
	 */
	public static void reset(com.selvalio.otopus.module.searchbrand.SearchBrandActivity target) {    
		target.ivLeft = null;
		target.tvTitle = null;
		target.ivRight = null;
		target.ivBack = null;
		target.toolbar = null;
		target.mRecyclerView = null;
		target.lvAlphabet = null;
		target.ivSearch = null;
		target.etSearch = null;
		target.ivClean = null;
		target.cardTeach = null;
		target.bottom = null;
		target.container = null;
        target.textView = null;
	}
}
