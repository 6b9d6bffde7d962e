/*
 * Base fragment that shows a pull-to-refresh list fed by an adapter supplied by a subclass, and
 * switches to a framed empty view when the adapter has no rows. The adapter is created in
 * onCreate, before any view exists, and a data observer watches it until onDestroy. The layout is
 * inflated in onCreateView. In onActivityCreated the list is set up with the flags, linked to the
 * adapter, and given this fragment as its refresh, load-more and click listener. Subclasses must
 * set the flags and the empty view before that point, and override the no-op callbacks.
 */
package com.ralsarex.finance.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.ralsarex.hjb.pub.ui.activity.VehicleFragment;
import com.ralsarex.hjb.pub.widget.xlistview.XListView;
import com.ralsarex.jrhj.R;

/**
 * 列表基类
 *
 * @param <A> 列表适配器类型
 */
public abstract class AbsListFragment<A extends HelperAdapter> extends VehicleFragment
		implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	@Bind(R.id.lv_list)
	XListView lv_list;
	@Bind(R.id.fl_empty)
	FrameLayout fl_empty;
	/**
	 * Read only in onActivityCreated, so setPullToRefresh and setLoadMore must be called before it
	 * to have any effect.
	 */
	private boolean isPullToRefrsh;
	private boolean isLoadMore;
	private boolean isShowEmptyView;
	private View mEmptyView;
	private A mAdapter;

	/**
	 * Hides the list and shows the empty view in its place only when the adapter is empty and
	 * empty-view mode is on; any other change shows the list again. The flag is read on each change,
	 * so setShowEmptyView applies from the next data change.
	 */
	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// The adapter lives from onCreate to onDestroy and can report changes while the views
			// are unbound and null, so those changes are ignored.
			if (lv_list == null || fl_empty == null) {
				return;
			}
			if (mAdapter.getCount() == 0 && isShowEmptyView) {
				lv_list.setVisibility(View.GONE);
				fl_empty.setVisibility(View.VISIBLE);
			} else {
				lv_list.setVisibility(View.VISIBLE);
				fl_empty.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = onCreateAdapter(getActivity());
		// Registered here and removed in onDestroy, so the observer covers the adapter's whole
		// life with this fragment.
		mAdapter.registerDataSetObserver(mDataSetObserver);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (mEmptyView != null) {
			// An Android view can have only one parent, so detaching it first lets the same empty
			// view be added again when the view hierarchy is rebuilt.
			if (mEmptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
			}
			// Only an empty view set before this call is attached; one set later is never added.
			fl_empty.addView(mEmptyView);
		}

		lv_list.init(1);
		lv_list.setPullRefreshEnable(isPullToRefrsh);
		lv_list.setPullLoadEnable(isLoadMore);

		// 适配器绑定到列表
		lv_list.setAdapter(mAdapter);
		lv_list.setXListViewListener(this);
		lv_list.setOnItemClickListener(this);
		mAdapter.setListView(lv_list);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lc_fragment_list, container, false);
	}

	@NonNull
	protected abstract A onCreateAdapter(Context context);

	public A getAdapter() {
		return mAdapter;
	}

	public void setEmptyView(View emptyView) {
		this.mEmptyView = emptyView;
	}

	public void setShowEmptyView(boolean isShowEmptyView) {
		this.isShowEmptyView = isShowEmptyView;
	}

	protected void setPullToRefresh(boolean isPullToRefresh) {
		isPullToRefrsh = isPullToRefresh;
	}

	protected void setLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}

	/**
	 * Default no-op; subclasses override these to react to taps, refresh pulls and load-more
	 * pulls.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdapter.unregisterDataSetObserver(mDataSetObserver);
	}
}
