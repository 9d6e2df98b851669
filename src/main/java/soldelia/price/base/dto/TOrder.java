/*
 * Holds one order's transaction, contact, merchant, product and amount values as plain strings,
 * plus a TStatus reference, with no parsing or validation. Values come in through the
 * eight-argument constructor or the setters and go out through the getters. clone() copies every
 * field into a new instance, and toString() renders the string fields as one tab-separated line.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TOrder implements Serializable {
	/**
	 * Neither constructor sets this, so it stays null until setStatus is called.
	 */
	private TStatus status;
	/**
	 * The string fields start as "" rather than null, so an order built with the no-argument
	 * constructor prints empty values; a null passed to a setter or constructor is stored as is
	 * and shows as "null" in toString().
	 */
	private String transactionNo = "";
	private String transactionDate = "";
	private String contactName = "";
	private String tel = "";
	private String merchant = "";
	private String product = "";
	private String amount = "";
	private String orderDetailsHtml = "";

	public TOrder() {
	}

	/**
	 * Every argument is a String and they are matched by position only, so swapping two arguments
	 * at a call site compiles without error; status is not among them.
	 */
	public TOrder(String transactionNo, String transactionDate, String contactName, String tel, String merchant, String product, String amount,
			String orderDetailsHtml) {
		super();
		this.transactionNo = transactionNo;
		this.transactionDate = transactionDate;
		this.contactName = contactName;
		this.tel = tel;
		this.merchant = merchant;
		this.product = product;
		this.amount = amount;
		this.orderDetailsHtml = orderDetailsHtml;
	}

	public TStatus getStatus() {
		return status;
	}

	public void setStatus(TStatus status) {
		this.status = status;
	}

	public String getTransactionNo() {
		return transactionNo;
	}

	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMerchant() {
		return merchant;
	}

	public void setMerchant(String merchant) {
		this.merchant = merchant;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrderDetailsHtml() {
		return orderDetailsHtml;
	}

	public void setOrderDetailsHtml(String orderDetailsHtml) {
		this.orderDetailsHtml = orderDetailsHtml;
	}

	/**
	 * Builds the copy through the no-argument constructor and setters instead of Object.clone. The
	 * copy and the original share the same TStatus object, so a change made through one is visible
	 * through the other; the strings are immutable, so sharing them is harmless.
	 */
	@Override
	public TOrder clone() {
		TOrder newOrder = new TOrder();
		newOrder.setStatus(this.status);
		newOrder.setTransactionNo(this.transactionNo);
		newOrder.setTransactionDate(this.transactionDate);
		newOrder.setContactName(this.contactName);
		newOrder.setTel(this.tel);
		newOrder.setMerchant(this.merchant);
		newOrder.setProduct(this.product);
		newOrder.setAmount(this.amount);
		newOrder.setOrderDetailsHtml(this.orderDetailsHtml);

		return newOrder;
	}

	/**
	 * status is not part of the output, and every value, including the last, is followed by a tab.
	 */
	@Override
	public String toString() {
		String data = "Class: Order \t";
		data += "transactionNo=" + transactionNo + "\t";
		data += "transactionDate=" + transactionDate + "\t";
		data += "contactName=" + contactName + "\t";
		data += "tel=" + tel + "\t";
		data += "merchant=" + merchant + "\t";
		data += "product=" + product + "\t";
		data += "amount=" + amount + "\t";
		data += "orderDetailsHtml=" + orderDetailsHtml + "\t";

		return data;
	}

}
