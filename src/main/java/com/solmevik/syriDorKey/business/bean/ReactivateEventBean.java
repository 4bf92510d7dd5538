/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.solmevik.syriDorKey.business.bean;

public class ReactivateEventBean {
}
