/*
 * Shows the user's electronic account: a header with card number, holder name and balance, plus
 * copy, deposit and withdraw actions, sits above an expandable list of usage instructions.
 * onCreate creates the shared group list and child map, and initView hands them to the adapter
 * before any data arrives. The account-info request fills the header, and only its result callback
 * starts the instruction request, which appends into those same collections and refreshes the
 * adapter. The withdraw path depends on the account record kept from the first request, and the
 * nested BankList helper branches on whether the user has any bank cards.
 */
package com.ralsarex.finance.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jalriro.net.ext.NetCallback;
import com.alibaba.fastjson.JSON;
import com.ralsarex.finance.adapter.ExpandAdapter;
import com.ralsarex.finance.bean.AccountEAcNoInfoDto;
import com.ralsarex.finance.bean.BankIntroductionBean;
import com.ralsarex.finance.bean.BankIntroductionDesBean;
import com.ralsarex.finance.bean.ECardInstructionsDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.MathUtils;
import com.ralsarex.framework.log.L;
import com.ralsarex.framework.net.fgview.OnResponseAdapter;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.RequestInputer;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.activity.ZhuanChuActivity;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.net.HjbDateInterface;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我的电子账户
 */
public class MyElectronicBankActivity extends VehicleActivity implements OnGroupClickListener{
	Button btn_in,btn_out;
	@Bind(R.id.expandlistview_items)
	ExpandableListView expandlistview_items;
	TextView tv_countremain,tv_cardid,tv_name,tv_copy;
	// 全局的
	ExpandAdapter adapter = null;
	/**
	 * First record of the account-info response; it stays null until that request returns a
	 * non-empty list, and the withdraw button does nothing while it is null.
	 */
	AccountEAcNoInfoDto bean = null;
	ECardInstructionsDto ECardInstructionbean =  null;
	
	private FinanceInterface mFinanceInterface;
	/**
	 * Raw account number kept for copying, because the displayed text goes through
	 * MathUtils.getCardid first.
	 */
	private String copy_text;
	List<BankIntroductionBean> groupList;
	/**
	 * Child rows keyed by the group's index in the instruction response, so key i pairs with the
	 * i-th group added to groupList.
	 */
	TreeMap<Integer, List<BankIntroductionDesBean>> chlidtreeMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initTop();
		setContentView(R.layout.activity_my_electronic_bank);
		setTitle("我的电子账户");
		// The base class's top-right button is shown and relabelled as the transaction-record
		// entry; onClick handles it by its id.
		btn_top_right_first.setVisibility(View.VISIBLE);
		btn_top_right_first.setText("交易记录");
		btn_top_right_first.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// Both collections must exist before initView, because the adapter is built around these
		// same instances and later filled in place.
		groupList = new ArrayList<BankIntroductionBean>();
		chlidtreeMap = new  TreeMap<Integer,List<BankIntroductionDesBean>>();
		
		mFinanceInterface = new FinanceInterface(this);
		initView();
		// Runs after initView because its callback writes into the header TextViews created there.
		QueryeAcNoInfo();

	}
	
	private void initView() {
		   View headerView = View.inflate(this, R.layout.item_electronic_bank_toplayout, null);
	       tv_countremain = (TextView) headerView.findViewById(R.id.tv_countremain);  	
	       tv_cardid = (TextView) headerView.findViewById(R.id.tv_cardid);
	       tv_name = (TextView) headerView.findViewById(R.id.tv_name);
	       tv_copy = (TextView) headerView.findViewById(R.id.tv_copy);
	       
		   btn_in = (Button) headerView.findViewById(R.id.btn_in);
		   btn_out = (Button) headerView.findViewById(R.id.btn_out);
		   btn_in.setOnClickListener(this);
		   btn_out.setOnClickListener(this);
		   tv_copy.setOnClickListener(this);
		   
	      adapter = new ExpandAdapter(this, groupList, chlidtreeMap);
		  // The header is inflated without a parent and added before setAdapter, which older
		  // ListView versions require, so it scrolls with the list.
		  expandlistview_items.addHeaderView(headerView);
		  expandlistview_items.setAdapter(adapter);
		  expandlistview_items.setOnGroupClickListener(this);
	}
	private void QueryeAcNoInfo(){
		
			mFinanceInterface.FindQueryeAcNoInfo(true, new NetCallback<String>() {
				
				@Override
				public void onResult(String response) {
					String eAcNo = "";
					String eAcName = "";
					double eAcctBalance = 0.00;
					// The header is updated only when the response parses to a non-empty array,
					// and only its first element is used.
					if((response != null) && (JSON.parseArray(response, AccountEAcNoInfoDto.class) != null) && (JSON.parseArray(response, AccountEAcNoInfoDto.class).size()>0) ){
						List<AccountEAcNoInfoDto> list  = JSON.parseArray(response, AccountEAcNoInfoDto.class);
						    bean = list.get(0);
							eAcNo = ((bean.getEAcNo()==null)?"":bean.getEAcNo());
							copy_text = eAcNo;
							eAcName = ((bean.getEAcName()==null)?"":bean.getEAcName());	
							// The shown balance is available plus frozen, e.g. available 100.50
							// and frozen 20 give 120.50 before formatting.
							eAcctBalance = (Double.valueOf(bean.getEAcctAvailableBal()) + Double.valueOf(bean.getEAcctFreezeVal()));
							eAcNo = MathUtils.getCardid(eAcNo, 1);
						    tv_cardid.setText(eAcNo);
						    tv_name.setText(eAcName);
						    tv_countremain.setText(StringUtils.decimalFormatHjbPrice(eAcctBalance));
					}
					// Called whether or not account data was found, so the instruction request
					// always follows the account-info result.
					AFindeCardInstructions();
				}
				
				@Override
				public void onError(Exception error) {
					L.e(""+error);
					L.e(""+error);
					L.e(""+error);
					super.onError(error);
				}
			});
	}
	/**
	 * 电子卡使用说明
	 */
				private void AFindeCardInstructions() {
					
						mFinanceInterface.FindeCardInstructions(false, new NetCallback<String>() {

							@Override	
							public void onResult(String response) {
								List<ECardInstructionsDto> list = JSON.parseArray(response, ECardInstructionsDto.class);
								if (list == null) {
									return;
								}
									
								// Each instruction becomes one group, with its id from the title
								// sequence and its name from the title, and exactly one child
								// holding the instruction text.
								for (int i = 0; i < list.size(); i++) {
									ECardInstructionsDto gbean = list.get(i);
									
									BankIntroductionBean bean = new BankIntroductionBean();
									bean.setIntroductID(list.get(i).getTitleSeq());
									bean.setIntroductName(list.get(i).getTitle());
									groupList.add(bean);
								
									List<BankIntroductionDesBean> childlist = new ArrayList<BankIntroductionDesBean>();
									BankIntroductionDesBean childbean = new BankIntroductionDesBean();
									childbean.setIntroductiondes(gbean.getInstruction());	
									childlist.add(childbean);
									chlidtreeMap.put(i, childlist);
								}
								 
								// The adapter holds these same collections, so notifying it is
								// enough to show the new rows.
								adapter.notifyDataSetChanged();
							}
			
						
							@Override
							public void onError(Exception error) {
								L.e(""+error);
								super.onError(error);
							}
						});
			
				}

				@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_top_right_first:
			Intent intent = new Intent(this,FinanceBankCardStreamActivity.class);
			startActivity(intent);
			break;
			
		case R.id.tv_copy:
			// 账户信息未加载时卡号为空
			String text = (copy_text == null) ? "" : copy_text.trim();  
			// A number that is null or only whitespace counts as empty, and a tip is shown instead
			// of copying.
			if (TextUtils.isEmpty(text)){ 
				PubUtils.popTipOrWarn(MyElectronicBankActivity.this, "卡号为空");
			}else{
				// Uses the android.content ClipboardManager, whose setText places plain text on
				// the clipboard.
				ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
				cbm.setText(text);
				PubUtils.popTipOrWarn(MyElectronicBankActivity.this, "已复制卡号到粘贴板");
			}
			break;
		case R.id.btn_in:
			launch(ExchangExplainActivity.class);
			break;

		case R.id.btn_out:
			// Before the account record has loaded, the withdraw click is ignored.
			if (bean != null) {
				// The destination is chosen after the card query: with no cards it opens the bank
				// list screen with type 1, otherwise it opens the roll-out screen with the balance
				// and card list.
				new BankList() {

					@Override
					public void hasNotBankCard() {
						Intent intent = new Intent(MyElectronicBankActivity.this,FinanceBankListActivity.class);
						intent.putExtra("type", 1);
						launch(intent);
					}

					@Override
					public void hasBankCard(List<HjbBankBean> list) {
						Intent rollOutIntent = new Intent(MyElectronicBankActivity.this, ZhuanChuActivity.class);
						// Only the available balance is passed here, so with available 100.50 and
						// frozen 20 the header shows 120.50 but totalMoney is 100.50.
						rollOutIntent.putExtra("totalMoney",Double.valueOf(bean.getEAcctAvailableBal()));
						rollOutIntent.putExtra("bank_list",(ArrayList<HjbBankBean>)list);
						startActivity(rollOutIntent);
					}
				}.queryBankList();
			}
			break;
		}
	}
	
	
	/**
	 * Last clicked group position, or -1 before any group click.
	 */
	int pre = -1;

	/**
	 * 拓展栏时，只有一个展开，其余栏都是闭合的
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// A first click expands the group, a click on another group collapses the previous one and
		// expands the new one, and a repeat click toggles. Example: click 0 expands 0; click 2
		// collapses 0 and expands 2; click 2 again collapses 2.
		if (pre == -1) {
			expandlistview_items.expandGroup(groupPosition);
		} else if (pre != groupPosition) {
			expandlistview_items.collapseGroup(pre);
			expandlistview_items.expandGroup(groupPosition);
		} else if (pre == groupPosition) {
			if (expandlistview_items.isGroupExpanded(groupPosition)) {
				expandlistview_items.collapseGroup(groupPosition);
			} else if (!expandlistview_items.isGroupExpanded(groupPosition)) {
				expandlistview_items.expandGroup(groupPosition);
			}
		}
        /**
         * 解决当适配器中的数据刷新的时候，记录展开的只还在保留。
         */
		adapter.setCurPosition(groupPosition);
	    pre = groupPosition;
		// Returning true marks the click as handled, so the list does not also toggle the group on
		// top of the calls above.
		return true;
	}
	
	/**
	 * Wraps the bank-card query, leaving the two outcomes to subclasses; queryBankList starts the
	 * request and calls exactly one of them per response.
	 */
	abstract class BankList{
		public abstract void hasNotBankCard();
		public abstract void hasBankCard(List<HjbBankBean> list);
		
		public void queryBankList(){
			HjbDateInterface.getIntance().getMyBankCardList(new RequestInputer<List<HjbBankBean>>(MyElectronicBankActivity.this){

				@Override
				public void setReqPar(Map<String, String> reqPar) {
					reqPar.put("dialog", "true");
				}
				
				
				
			}, new OnResponseAdapter<List<HjbBankBean>>(){

				@Override
				public void onResponseFinished(Request<List<HjbBankBean>> request, Response<List<HjbBankBean>> response) {
					
					// A null response, a null payload or an empty list all count as having no bank
					// card.
					if(response!=null&&response.getT()!=null&&response.getT().size()>0){
							hasBankCard(response.getT());
					}else{
						hasNotBankCard();
					}
				}
			});
		}
	}

}
