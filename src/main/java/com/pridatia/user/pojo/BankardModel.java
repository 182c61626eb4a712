/*
 * Read-only record of one saved account: an id, the account text, the bank name and a logo string,
 * exposed only through getters.
 */
package com.pridatia.user.pojo;

public class BankardModel {

    private int id;
    private String account;
    private String bank_name;
    private String logo;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getLogo() {
        return logo;
    }
}
