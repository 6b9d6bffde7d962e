/*
 * Backs a two-level expandable list. Groups come from a list of introduction beans, and each
 * group's children come from a TreeMap keyed by the group's position. Group and child views are
 * inflated once and then reused through holder objects stored in the view tags. Both levels turn
 * the literal text "/n" into real line breaks before display. curPosition is read when group
 * arrows are drawn, but the arrow shown depends only on whether the group is expanded.
 */
package com.ralsarex.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsarex.finance.bean.BankIntroductionBean;
import com.ralsarex.finance.bean.BankIntroductionDesBean;
import com.ralsarex.jrhj.R;

import java.util.List;
import java.util.TreeMap;

public class ExpandAdapter extends BaseExpandableListAdapter {
	List<BankIntroductionBean> groupList;

	/**
	 * Keys are group positions, so the map must be rebuilt whenever groupList is reordered. A
	 * missing key means the group has no children.
	 */
	TreeMap<Integer, List<BankIntroductionDesBean>> chlidtreeMap;
	Context context;
	/**
	 * -1 means no group is current; setCurPosition replaces it.
	 */
	int curPosition = -1;

	public ExpandAdapter(Context context, List<BankIntroductionBean> grouplist,
			TreeMap<Integer, List<BankIntroductionDesBean>> chlidtreeMap) {
		this.groupList = grouplist;
		this.chlidtreeMap = chlidtreeMap;
		this.context = context;
	}

	/**
	 * 得到当前一级栏目的index
	 * 
	 * @return
	 */
	public int getCurPosition() {
		return curPosition;
	}

	/**
	 * 设置当前一级栏目的index
	 * 
	 * @param curPosition
	 */
	public void setCurPosition(int curPosition) {
		this.curPosition = curPosition;
	}

	@Override
	public int getGroupCount() {
		// 一级栏目数量
		return groupList.size();
	}

	/**
	 * A group with no map entry reports zero children instead of failing. getChild and
	 * getChildView assume the entry exists, which holds because the list asks for children only
	 * when this count is above zero.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// 二级栏目数量
		return chlidtreeMap.get(groupPosition) == null ? 0 : chlidtreeMap.get(
				groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the position boxed as an Integer, not the bean.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return chlidtreeMap.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions that change when the data changes, so false tells the list view
		// not to rely on them.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 一级栏目的外观
		GroupHolder groupholder;
		if (convertView == null) {
			groupholder = new GroupHolder();
			convertView = View.inflate(context, R.layout.item_bankitem_dec,
					null);
			groupholder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			groupholder.my_go_arrow3 = (ImageView) convertView
					.findViewById(R.id.my_go_arrow3);
			convertView.setTag(groupholder);
		} else {
			groupholder = (GroupHolder) convertView.getTag();
		}
		// All three branches pick the same drawable: my_arrow when the group is collapsed and
		// myarrow_bottom when it is expanded, whatever curPosition holds.
		if (this.getCurPosition() == -1) {
			if (!isExpanded) {
				groupholder.my_go_arrow3.setBackgroundResource(R.drawable.my_arrow);
			} else {
				groupholder.my_go_arrow3.setBackgroundResource(R.drawable.myarrow_bottom);
			}

		} else if (this.getCurPosition() == groupPosition) {
			if (!isExpanded) {
				groupholder.my_go_arrow3.setBackgroundResource(R.drawable.my_arrow);
			} else {
				groupholder.my_go_arrow3.setBackgroundResource(R.drawable.myarrow_bottom);
			}
		} else {
			if (!isExpanded) {
				groupholder.my_go_arrow3.setBackgroundResource(R.drawable.my_arrow);
			} else {
				groupholder.my_go_arrow3.setBackgroundResource(R.drawable.myarrow_bottom);
			}
		}

		String dec = groupList.get(groupPosition).getIntroductName();
		// replaceAll reads "/n" as a regex, which matches only that literal two-character text.
		// For example, "A/nB" is shown on two lines, "A" and "B".
		if (dec.contains("/n")) {
			dec = dec.replaceAll("/n", "\n");
		}
		groupholder.tv_name.setText(dec);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// 二级栏目界面
		ChildHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = View.inflate(context, R.layout.item_childitem, null);
			childHolder.tv_namedec = (TextView) convertView
					.findViewById(R.id.tv_namedec);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		// Assumes the group has an entry in the map, which getChildrenCount guarantees before any
		// child view is requested.
		List<BankIntroductionDesBean> list_child = chlidtreeMap
				.get(groupPosition);
		String dec = list_child.get(childPosition).getIntroductiondes();
		if (dec.contains("/n")) {
			dec = dec.replaceAll("/n", "\n");
		}
		childHolder.tv_namedec.setText(dec);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are display-only text, so the list treats taps on them as not selectable.
		return false;
	}

	class GroupHolder {
		TextView tv_name;
		ImageView my_go_arrow3;
	}

	class ChildHolder {
		TextView tv_namedec;
	}

}
