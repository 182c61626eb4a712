/*
 * Holds a proposer name and card_no, the same two values CertificationInfoModel stores, but as a
 * separate, non-Serializable type.
 */
package com.pridatia.user.pojo;

public class CertificationInfo {
    private String proposer;
    private String card_no;

    public String getProposer() {
        return proposer;
    }

    public void setProposer(String proposer) {
        this.proposer = proposer;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }
}
