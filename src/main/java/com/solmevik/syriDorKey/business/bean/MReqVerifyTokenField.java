/*
 * Subclass of ReqVerifyTokenField that adds nothing and behaves as its parent.
 */
package com.solmevik.syriDorKey.business.bean;

import com.syridor.struct.ReqVerifyTokenField;

public class MReqVerifyTokenField extends ReqVerifyTokenField {
}
