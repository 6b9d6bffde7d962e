/*
 * Pairs an account id with its list of BankDto entries; setBanks stores the given list reference
 * as it is.
 */
package com.ralsarex.finance.bean;

import com.ralsarex.hjb.bean.BaseBean;

import java.util.ArrayList;

public class AcctBankInfoDto extends BaseBean {

	private String acctId;
	private ArrayList<BankDto> banks;

	public String getAcctId() {
		return acctId;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public ArrayList<BankDto> getBanks() {
		return banks;
	}

	public void setBanks(ArrayList<BankDto> books) {
		this.banks = books;
	}
}
