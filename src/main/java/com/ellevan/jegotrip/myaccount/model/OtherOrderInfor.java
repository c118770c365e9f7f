/*
 * Carries one order record as a plain serializable bean: a flat set of string fields, two ordered
 * string maps and a list of Goods, each reachable through a matching getter and setter. No getter
 * or setter checks, converts or copies anything, so values go in and come out exactly as given.
 * Any field that is never set stays null. toString renders the stored fields into one line for
 * logging or debugging. Because the class is Serializable, an instance can be written with Java
 * serialization.
 */
package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Implementing Serializable means Java serialization also writes the referenced maps and the
 * goodList elements, so whatever is stored there must itself be serializable or writing the object
 * fails with NotSerializableException.
 */
public class OtherOrderInfor implements Serializable {
    /**
     * Builds the text by plain string concatenation, so a null field shows as the word null.
     * String fields are wrapped in single quotes, while the two maps and goodList use their own
     * toString output unquoted; for example, a map with one entry renders as {k=v}. A field added
     * to the class is not printed until a line for it is added here.
     */
    @Override
    public String toString() {
        return "OtherOrderInfor{" +
                "api_version='" + api_version + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", channel_name='" + channel_name + '\'' +
                ", currency='" + currency + '\'' +
                ", email='" + email + '\'' +
                ", extensionHashMap=" + extensionHashMap +
                ", productExtensionHashMap=" + productExtensionHashMap +
                ", goodList=" + goodList +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", serial_no='" + serial_no + '\'' +
                ", sub_name='" + sub_name + '\'' +
                ", term_and_condition_url='" + term_and_condition_url + '\'' +
                ", provider_cancel_order_url='" + provider_cancel_order_url + '\'' +
                ", provider_change_order_url='" + provider_change_order_url + '\'' +
                ", provider_contact='" + provider_contact + '\'' +
                ", provider_detail_order_url='" + provider_detail_order_url + '\'' +
                ", provider_order_no='" + provider_order_no + '\'' +
                ", provider_pay_type='" + provider_pay_type + '\'' +
                ", provider_sub_title='" + provider_sub_title + '\'' +
                ", receipt_no='" + receipt_no + '\'' +
                ", receipt_status='" + receipt_status + '\'' +
                ", receipt_sub_title='" + receipt_sub_title + '\'' +
                ", receipt_title='" + receipt_title + '\'' +
                ", remark='" + remark + '\'' +
                ", transaction_amount='" + transaction_amount + '\'' +
                ", transaction_time='" + transaction_time + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_open_id='" + user_open_id + '\'' +
                ", product_instructions='" + product_instructions + '\'' +
                ", provider_voucher_order_url='" + provider_voucher_order_url + '\'' +
                ", receipt_limit='" + receipt_limit + '\'' +
                ", products='" + products + '\'' +
                ", type='" + type + '\'' +
                ", count='" + count + '\'' +
                ", order_no='" + order_no + '\'' +
                ", price='" + price + '\'' +
                ", status='" + status + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", summary_price='" + summary_price + '\'' +
                ", title='" + title + '\'' +
                ", travel_date='" + travel_date + '\'' +
                ", item_no='" + item_no + '\'' +
                '}';
    }

    /**
     * Request and channel identifiers are kept as plain strings, and nothing here validates their
     * format.
     */
    private String api_version;
    private String channel_id;
    private String channel_name;
    private String currency;
    private String email;
    /**
     * LinkedHashMap keeps entries in insertion order, so code that iterates this map gets keys
     * back in the order they were put, which a plain HashMap would not promise.
     */
    private LinkedHashMap<String, String> extensionHashMap;
    /**
     * Uses the same ordered string-to-string form as extensionHashMap but is kept as a separate
     * map; the class never merges the two.
     */
    private LinkedHashMap<String, String> productExtensionHashMap;
    /**
     * Goods elements are stored as given; the list may be null, empty or contain nulls, since no
     * setter checks it.
     */
    private ArrayList<Goods> goodList;
    private String mobile;
    private String name;
    private String serial_no;
    private String sub_name;
    /**
     * The provider URL fields and term_and_condition_url are stored as raw strings with no URL
     * parsing or encoding here, so a caller opening them must handle malformed or empty values.
     */
    private String term_and_condition_url;
    private String provider_cancel_order_url;
    private String provider_change_order_url;
    private String provider_contact;
    private String provider_detail_order_url;
    private String provider_order_no;
    private String provider_pay_type;
    private String provider_sub_title;
    /**
     * Receipt fields are independent strings; receipt_status is not tied to status, and nothing
     * keeps the two in step.
     */
    private String receipt_no;
    private String receipt_status;
    private String receipt_sub_title;
    private String receipt_title;
    private String remark;
    /**
     * Amount and time are strings, so any arithmetic, comparison or date handling needs parsing by
     * the caller, and a missing value is null rather than zero.
     */
    private String transaction_amount;
    private String transaction_time;
    private String user_id;
    private String user_open_id;
    private String product_instructions;
    private String provider_voucher_order_url;
    private String receipt_limit;
    /**
     * products is a single string, separate from goodList; the class does not derive one from the
     * other.
     */
    private String products;
    private String type;
    /**
     * count, price and summary_price are also strings, and summary_price is not computed from the
     * other two here: count 2 and price 10 do not yield 20 unless a caller sets it.
     */
    private String count;
    private String order_no;
    private String price;
    private String status;
    private String sub_title;
    private String summary_price;
    private String title;
    private String travel_date;
    private String item_no;
    private String view_detail_on_app;

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the live map, not a copy, so a caller that puts or removes entries changes this
     * object's state directly.
     */
    public LinkedHashMap<String, String> getExtensionHashMap() {
        return extensionHashMap;
    }

    /**
     * Stores the caller's map reference, so later changes the caller makes to that map show
     * through this object; passing null clears it.
     */
    public void setExtensionHashMap(LinkedHashMap<String, String> extensionHashMap) {
        this.extensionHashMap = extensionHashMap;
    }

    public LinkedHashMap<String, String> getProductExtensionHashMap() {
        return productExtensionHashMap;
    }

    /**
     * Has the same reference behaviour as setExtensionHashMap: the map is kept, not copied.
     */
    public void setProductExtensionHashMap(LinkedHashMap<String, String> productExtensionHashMap) {
        this.productExtensionHashMap = productExtensionHashMap;
    }

    /**
     * Returns the stored list itself, which is null when setGoodList was never called, so callers
     * should check before iterating.
     */
    public ArrayList<Goods> getGoodList() {
        return goodList;
    }

    /**
     * Keeps the given ArrayList reference. The parameter type requires ArrayList specifically, so
     * a List from List.of or Collections must be copied into an ArrayList before it can be passed.
     */
    public void setGoodList(ArrayList<Goods> goodList) {
        this.goodList = goodList;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getTerm_and_condition_url() {
        return term_and_condition_url;
    }

    public void setTerm_and_condition_url(String term_and_condition_url) {
        this.term_and_condition_url = term_and_condition_url;
    }

    public String getProvider_cancel_order_url() {
        return provider_cancel_order_url;
    }

    public void setProvider_cancel_order_url(String provider_cancel_order_url) {
        this.provider_cancel_order_url = provider_cancel_order_url;
    }

    public String getProvider_change_order_url() {
        return provider_change_order_url;
    }

    public void setProvider_change_order_url(String provider_change_order_url) {
        this.provider_change_order_url = provider_change_order_url;
    }

    public String getProvider_contact() {
        return provider_contact;
    }

    public void setProvider_contact(String provider_contact) {
        this.provider_contact = provider_contact;
    }

    public String getProvider_detail_order_url() {
        return provider_detail_order_url;
    }

    public void setProvider_detail_order_url(String provider_detail_order_url) {
        this.provider_detail_order_url = provider_detail_order_url;
    }

    public String getProvider_order_no() {
        return provider_order_no;
    }

    public void setProvider_order_no(String provider_order_no) {
        this.provider_order_no = provider_order_no;
    }

    public String getProvider_pay_type() {
        return provider_pay_type;
    }

    public void setProvider_pay_type(String provider_pay_type) {
        this.provider_pay_type = provider_pay_type;
    }

    public String getProvider_sub_title() {
        return provider_sub_title;
    }

    public void setProvider_sub_title(String provider_sub_title) {
        this.provider_sub_title = provider_sub_title;
    }

    public String getReceipt_no() {
        return receipt_no;
    }

    public void setReceipt_no(String receipt_no) {
        this.receipt_no = receipt_no;
    }

    public String getReceipt_status() {
        return receipt_status;
    }

    public void setReceipt_status(String receipt_status) {
        this.receipt_status = receipt_status;
    }

    public String getReceipt_sub_title() {
        return receipt_sub_title;
    }

    public void setReceipt_sub_title(String receipt_sub_title) {
        this.receipt_sub_title = receipt_sub_title;
    }

    public String getReceipt_title() {
        return receipt_title;
    }

    public void setReceipt_title(String receipt_title) {
        this.receipt_title = receipt_title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the amount exactly as stored, including any formatting or leading zeros, since no
     * normalisation is applied.
     */
    public String getTransaction_amount() {
        return transaction_amount;
    }

    /**
     * Accepts any string, including empty or non-numeric text; nothing checks that it parses as a
     * number.
     */
    public void setTransaction_amount(String transaction_amount) {
        this.transaction_amount = transaction_amount;
    }

    /**
     * The time comes back in whatever text format it was set with; no timezone or pattern is
     * assumed.
     */
    public String getTransaction_time() {
        return transaction_time;
    }

    public void setTransaction_time(String transaction_time) {
        this.transaction_time = transaction_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_open_id() {
        return user_open_id;
    }

    public void setUser_open_id(String user_open_id) {
        this.user_open_id = user_open_id;
    }

    public String getProduct_instructions() {
        return product_instructions;
    }

    public void setProduct_instructions(String product_instructions) {
        this.product_instructions = product_instructions;
    }

    public String getProvider_voucher_order_url() {
        return provider_voucher_order_url;
    }

    public void setProvider_voucher_order_url(String provider_voucher_order_url) {
        this.provider_voucher_order_url = provider_voucher_order_url;
    }

    public String getReceipt_limit() {
        return receipt_limit;
    }

    public void setReceipt_limit(String receipt_limit) {
        this.receipt_limit = receipt_limit;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the count as text; a caller needing a number must parse it and handle null or
     * non-numeric values itself.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getSummary_price() {
        return summary_price;
    }

    public void setSummary_price(String summary_price) {
        this.summary_price = summary_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTravel_date() {
        return travel_date;
    }

    public void setTravel_date(String travel_date) {
        this.travel_date = travel_date;
    }

    public String getItem_no() {
        return item_no;
    }

    public void setItem_no(String item_no) {
        this.item_no = item_no;
    }

    /**
     * Returns null unless setView_detail_on_app was called, like the other getters here, since no
     * field has an initializer.
     */
    public String getView_detail_on_app() {
        return view_detail_on_app;
    }

    public void setView_detail_on_app(String view_detail_on_app) {
        this.view_detail_on_app = view_detail_on_app;
    }


}
