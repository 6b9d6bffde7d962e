/*
 * Income summary whose daily rows sit one level down, in incomeDtos.content, matching a paged
 * response. Reading the rows takes two null checks: one for the page and one for its list.
 */
package com.ralsarex.hjb.bean;

import java.util.List;

/**
 * 收益信息：平均值、累计值和每日收益列表。
 */
public class HjbIncomeDto {

	/**
	 * Boxed Double, so an absent value is null. Unbox only after checking.
	 */
	private Double incomeAvg;	// 平均收益或利率
	private Double incomeTotal;	// 累计收益
	private IncomeDtoPage incomeDtos;	// 每日收益

	public Double getIncomeAvg() {
		return incomeAvg;
	}

	public void setIncomeAvg(Double incomeAvg) {
		this.incomeAvg = incomeAvg;
	}

	public Double getIncomeTotal() {
		return incomeTotal;
	}

	public void setIncomeTotal(Double incomeTotal) {
		this.incomeTotal = incomeTotal;
	}

	public IncomeDtoPage getIncomeDtos() {
		return incomeDtos;
	}

	public void setIncomeDtos(IncomeDtoPage incomeDtos) {
		this.incomeDtos = incomeDtos;
	}

	/**
	 * 每日收益分页。
	 */
	public static class IncomeDtoPage {

		private List<IncomeDto> content;

		public List<IncomeDto> getContent() {
			return content;
		}

		public void setContent(List<IncomeDto> content) {
			this.content = content;
		}
	}
}
