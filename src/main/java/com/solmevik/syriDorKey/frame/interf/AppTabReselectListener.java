package com.solmevik.syriDorKey.frame.interf;

/**
 * 再次选择Fragment监听
 * 
 */
public interface AppTabReselectListener {

	/**
	 * 当再次选择了当前fragment回调该方法
	 */
	public void onTabReselect();

}
