/*
 * Contract a host activity implements so fragments can show a wait dialog with default, resource
 * or plain text, and hide it.
 */
package com.solmevik.syriDorKey.frame.interf;

import com.solmevik.syriDorKey.common.widget.CustomProgressDialog;

/**
 * 对话框，显示与等待
 * 
 */
public interface AppDialogControl {
	
	public CustomProgressDialog showWaitDialog();
	
	public CustomProgressDialog showWaitDialog(int resid);
	
	public CustomProgressDialog showWaitDialog(String text);
	
	public void hideWaitDialog();
}
