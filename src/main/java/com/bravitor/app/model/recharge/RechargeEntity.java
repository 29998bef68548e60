/*
 * Holds one recharge option: its display name, money text, server id and a checked flag. The three
 * strings are set only in the constructor, and only the flag has a setter.
 */
package com.bravitor.app.model.recharge;

public class RechargeEntity {
	private String Name;// 名称
	private String Money;// 价格
	private String Id;
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isChecked() {
		return isChecked;
	}

	private boolean isChecked;//是否选中

	public RechargeEntity(String Name, String Money, boolean isChecked,String Id) {
		this.Money=Money;
		this.Name=Name;
		this.isChecked=isChecked;
		this.Id=Id;
	}

	public String getName() {
		return Name;
	}

	public String getMoney() {
		return Money;
	}
	public String getId() {
		return Id;
	}


}
