/*
 * One page of transaction history. Only the current page's rows are kept, with no paging totals.
 */
package com.ralsarex.hjb.bean;

import java.util.List;

/**
 * 交易记录分页。
 */
public class HjbIoHistoryDtoPageVo {

	private List<HjbIoHistoryDto> content;	// 当前页记录

	public List<HjbIoHistoryDto> getContent() {
		return content;
	}

	public void setContent(List<HjbIoHistoryDto> content) {
		this.content = content;
	}
}
