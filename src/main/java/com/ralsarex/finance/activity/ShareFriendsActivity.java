/*
 * Shows a fixed grid of four share targets, each an icon resource with a label, through
 * ShareFriendsAdapter on a NoScrollGridView. Everything is built once in onCreate, and no click
 * handling is set here.
 */
package com.ralsarex.finance.activity;

import android.os.Bundle;

import com.ralsarex.finance.adapter.ShareFriendsAdapter;
import com.ralsarex.finance.bean.ShareItemBean;
import com.ralsarex.finance.widget.NoScrollGridView;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;

public class ShareFriendsActivity extends VehicleActivity{
	
	
	NoScrollGridView gridview_items;
	List<ShareItemBean> listitems =null;
	ShareFriendsAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_friends);
		
		setTitle("分享给好友");
		gridview_items = (NoScrollGridView) findViewById(R.id.gridview_items);
		
		listitems = new ArrayList<ShareItemBean>();
		ShareItemBean sib = new ShareItemBean();
		sib.setRid(R.drawable.share_icon_weixin);
		sib.setSharename("微信");
		
		ShareItemBean sib2 = new ShareItemBean();
		sib2.setRid(R.drawable.share_icon_qqkj);
		sib2.setSharename("QQ");
		
		ShareItemBean sib3 = new ShareItemBean();
		sib3.setRid(R.drawable.share_icon_friends);
		sib3.setSharename("朋友圈");
		
		ShareItemBean sib4 = new ShareItemBean();
		sib4.setRid(R.drawable.share_icon_weibo);
		sib4.setSharename("微博");
		
		// The order of these adds is the order the adapter receives, so it sets the order in which
		// the four labels appear in the grid.
		listitems.add(sib);
		listitems.add(sib2);
		listitems.add(sib3);
		listitems.add(sib4);
		
		// The list goes to the adapter only after all four items are added, together with the item
		// layout each cell uses.
		adapter = ShareFriendsAdapter.newInstance(this, R.layout.item_shareitem, listitems);
		gridview_items.setAdapter(adapter);
		
	}
	

}
