/*
 * Backs a grid of services that can be reordered by dragging, marked for removal and then removed.
 * getCount pads the size up to a multiple of 4, getItem returns null for the padding positions,
 * and getView draws those as empty cells. exchange moves an item and records holdPosition with
 * isChanged, and the next getView of that position hides its name area once. setRemove must come
 * before remove, which deletes the index setRemove stored. getView inflates a new row on every
 * call, so the item_* fields only hold the views of the row built most recently.
 */
package com.ralsarex.hjb.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.home.responsebean.ServiceInfoVO;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.jrhj.R;

import java.util.List;

/**
 * 服务拖拽的Adapter
 */
public class DragAdapter extends BaseAdapter {

	private final static String TAG = "DragAdapter";

	/**是否显示底部的ITEM*/
	private boolean isItemShow = false;
	private Context context;
	/**当前选择的TAG*/
	private int tagId;
	/**控制的postion*/
	private int holdPosition;
	/**是否改变*/
	private boolean isChanged = false;
	/**TextView 隐藏或显示*/
	private TextView item_name;
	/**LinearLayout隐藏或显示*/
	private LinearLayout item_name_linear;
	/**服务Icon*/
	private ImageView item_icon;
	/**是否可见*/
	boolean isVisible = true;
	/**可以拖动的列表*/
	public List<ServiceInfoVO> channelList;
	/**要删除的position*/
	public int remove_position = -1;
	private ImageView item_type;
	/**标号onClickListener*/
	private View.OnClickListener mClickListen;
	private Handler myHandle;
	
	private int updatePosition = -1;//升级点击位置
	private boolean isUpdate = false;//是否升级
	
	
	public DragAdapter(Context context, List<ServiceInfoVO> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	/**
	 * 获取列表的个数（补齐为4的倍数）
	 */
	@Override
	public int getCount() {
		// Pads to a full row of 4; for example 5 items give (5/4+1)*4 = 8, while 8 stays 8 and 0
		// stays 0.
		int count = (channelList == null ? 0 : channelList.size());
		if (count % 4 != 0) {
			count = (count / 4 + 1) * 4;
		}
		return count;
	}
	/**
	 * 获取列表的个数
	 * @return
	 */
	public int getListSize()
	{
		int count = (channelList == null ? 0 : channelList.size());
		return count;
	}

	@Override
	public ServiceInfoVO getItem(int position) {
		// Padding positions (at or past the list size) get null, which getView treats as an empty
		// cell.
		if ((channelList != null) && (channelList.size() != 0) && (channelList.size() > position)) {
			return channelList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取列表的view
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ServiceInfoVO channel = getItem(position);
		View view = LayoutInflater.from(context).inflate(R.layout.item_all_service, null);
		item_name_linear = (LinearLayout) view.findViewById(R.id.item_service_name_layout);
		item_name = (TextView) view.findViewById(R.id.item_service_name_tv);
		item_icon = (ImageView) view.findViewById(R.id.item_service_icon_iv);
		item_type = (ImageView) view.findViewById(R.id.item_service_add_iv);
		if(channel != null){
			item_name_linear.setVisibility(View.VISIBLE);
			item_name.setVisibility(View.VISIBLE);
			item_icon.setVisibility(View.VISIBLE);
			// The tag carries tagId and position so the single listener set through
			// setmClickListen can tell which grid and cell the badge belongs to.
			Bundle bundle = new Bundle();
			bundle.putInt("tagId", tagId);
			bundle.putInt("position", position);
			item_type.setTag(bundle);
			item_type.setOnClickListener(mClickListen);
			item_name.setText(channel.getServiceName());
			if(!StringUtils.isEmpty(channel.getFilePath())){
				ImageLoaderUtil.getInstance().displayImage(channel.getFilePath(),item_icon);
			}
			// Only tagId 1 gets the delete badge; every other value gets the add badge.
			if(tagId == 1){//删除图标
				item_type.setImageResource(R.drawable.service_delete_icon);
			}else{//添加图标
				item_type.setImageResource(R.drawable.service_add_icon);
			}
			// The badge starts hidden and shows only when isItemShow and isUpdate are both true
			// and this is updatePosition.
			item_type.setVisibility(View.INVISIBLE);
			//进行升级
			if(isItemShow && isUpdate && position == updatePosition){
				item_type.setVisibility(View.VISIBLE);
			}
			
			// 这个条件表示：已执行交换、当前的hold postion、底部item未显示
			if (isChanged && position == holdPosition && !isItemShow) {
				item_name_linear.setVisibility(View.INVISIBLE);
                item_name.setSelected(true);
				item_name.setEnabled(true);
				isChanged = false;
			}
			// 这个条件表示：列表不可见、当前位置是最后一个postion
			if (!isVisible && (position == -1 + channelList.size())) {
				item_name_linear.setVisibility(View.INVISIBLE);
                item_name.setSelected(true);
				item_name.setEnabled(true);
			}
			//隐藏服务名
			if(remove_position == position){
				item_name_linear.setVisibility(View.INVISIBLE);
			}
		}else {
			// A padding cell keeps its name container but hides the text and icon, leaving a blank
			// slot.
			item_name_linear.setVisibility(View.VISIBLE);
			item_name.setVisibility(View.INVISIBLE);
			item_icon.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * 添加频道列表
	 */
	public void addItem(ServiceInfoVO channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	/** 拖动变更频道排序 */
	public void exchange(int startPostion, int endPosition) {
		// Worked example: [A,B,C,D] from 0 to 2 inserts A at 3 giving [A,B,C,A,D], then removes
		// index 0 giving [B,C,A,D]; from 2 to 0 inserts C at 0 giving [C,A,B,C,D], then removes
		// index 3 giving [C,A,B,D].
		holdPosition = endPosition;
		ServiceInfoVO dragItem = getItem(startPostion);
		Log.d(TAG, "startPostion=" + startPostion + ";endPosition=" + endPosition);
		if (startPostion < endPosition) {
			channelList.add(endPosition + 1, dragItem);
			channelList.remove(startPostion);
		}
		else {
			channelList.add(endPosition, dragItem);
			channelList.remove(startPostion + 1);
		}
		isChanged = true;
		notifyDataSetChanged();
	}
	
	/**获取channelList*/
    public List<ServiceInfoVO> getChannnelLst(){
    	return channelList;
    }
    /**设置删除的频道*/
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }
    /**从数据列表中删除*/
    public void remove() {
    	// Deletes the index stored by setRemove and resets the mark to -1 so no row keeps a hidden
    	// name.
    	channelList.remove(remove_position);
    	remove_position = -1;
        notifyDataSetChanged();
    }
    
    /**设置频道列表*/
    public void setListDate(List<ServiceInfoVO> list){
        // Swaps the backing list without notifyDataSetChanged, so the grid only redraws when the
        // caller triggers it.
        this.channelList = list;
    }
    /**获取频道列表是否可见*/
    public boolean isVisible(){
    	return isVisible;
    }
    /**设置频道列表是否可见*/
    public void setVisible(boolean visible){
    	// Only stores the flag; it takes effect on the next getView.
    	this.isVisible = visible;
    }
    /**设置底部的item显示*/
	public void setShowDropItem(boolean show){
		this.isItemShow = show;
	}
	
	/**设置底部的item显示*/
	public void setShowDropItem(boolean show,int postion){
		// Also stores the position whose badge getView may show when isUpdate is set.
		this.isItemShow = show;
		this.updatePosition = postion;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setUpdatePosition(int updatePosition) {
		this.updatePosition = updatePosition;
	}
	/**设置标号
	 * @param mClickListen
	 */
	public void setmClickListen(View.OnClickListener mClickListen) {
		this.mClickListen = mClickListen;
	}
	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void setMyHandle(final Handler myHandle) {
		this.myHandle = myHandle;
	}
}
