/*
 * Layout resource id for the invoice feature's activity screen.
 */
package com.lorretor.crossplatform.invoice.feature;

public final class R$layout {
	public static int activity_invoicex = 2131558434;
}
