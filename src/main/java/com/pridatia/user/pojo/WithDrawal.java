/*
 * Holds the withdrawal screen data: all saved bank cards, a last_fund_account of the same card
 * type, and the member's money as text.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class WithDrawal {

    private List<LastFundAccountBean> fund_account;
    /**
     * Same type as each fund_account entry; null if absent.
     */
    private LastFundAccountBean last_fund_account;
    private MemberBean member;

    public List<LastFundAccountBean> getFund_account() {
        return fund_account;
    }

    public LastFundAccountBean getLast_fund_account() {
        return last_fund_account;
    }

    public MemberBean getMember() {
        return member;
    }

    /** A bank card. */
    public static class LastFundAccountBean {
        private int id;
        private String account;
        private String bank_name;

        public int getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getBank_name() {
            return bank_name;
        }
    }

    public static class MemberBean {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
