/*
 * Adds the fields a contact list needs to BaseContacts' name and number: the system contact id, a
 * sort key, the reason the entry is listed, a chain link and a selection flag. Every field is set
 * by plain accessors and nothing is checked.
 */
package com.ellevan.jegotrip.contact;

/**
 * 手机通讯录中的一个联系人号码. 同一联系人的多个号码用 next 串成链表, 链表头是第一个号码.
 */
public class Contacts extends BaseContacts {

    /**
     * 本条目是因何出现在列表中: 全部列表, 按姓名(拼音)搜索, 或按号码搜索
     */
    public enum SearchByType {
        SearchByNull, SearchByName, SearchByPhoneNumber
    }

    /**
     * 系统通讯录中的联系人 id
     */
    private String contactId;
    /**
     * 排序用的拼音, 首字母即列表索引
     */
    private String sortKey;
    /**
     * Defaults to SearchByNull, so an entry built without a search counts as one from the full
     * list.
     */
    private SearchByType searchByType = SearchByType.SearchByNull;
    /**
     * 同一联系人的下一个号码
     */
    private Contacts next;
    /**
     * False until setSelected is called.
     */
    private boolean selected;

    public Contacts() {
    }

    /**
     * Name and number go through BaseContacts' setters, while sortKey and next stay null and
     * searchByType stays SearchByNull.
     */
    public Contacts(String contactId, String name, String number) {
        this.contactId = contactId;
        setName(name);
        setNumber(number);
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public SearchByType getSearchByType() {
        return searchByType;
    }

    public void setSearchByType(SearchByType searchByType) {
        this.searchByType = searchByType;
    }

    public Contacts getNext() {
        return next;
    }

    /**
     * Links one number after this one; the caller builds the chain and walks it from the head.
     */
    public void setNext(Contacts next) {
        this.next = next;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
