/*
 * Mutable event describing a bank card by id, account and bank name; with only the default
 * constructor, senders fill it through the setters.
 */
package com.pridatia.user.event;

public class BankCardEvent {
    private int id;
    private String account;
    private String bank_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
