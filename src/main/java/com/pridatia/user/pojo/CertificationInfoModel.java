/*
 * Record of a member's certification request: ids, the proposer's name and card number, three
 * image strings for the ID card, several int status codes and two int times. It is not
 * Serializable and only stores values; it shares the proposer and card_no fields with
 * CertificationInfo but no type, so values must be copied across by hand.
 */
package com.pridatia.user.pojo;

public class CertificationInfoModel {

    private int id;
    private int member_id;
    private String proposer;
    private String card_no;
    /**
     * The three id_card fields are Strings; the code does not fix their format.
     */
    private String id_card_in_hand;
    private String id_card_front;
    private String id_card_verso;
    /**
     * status, bank_confirmation, source and is_certification are bare ints; their meanings live
     * outside this class, no range is checked, and 0 is the unset value.
     */
    private int status;
    private int bank_confirmation;
    private int source;
    /**
     * add_time and audit_time are ints, so they cannot hold values beyond 2147483647.
     */
    private int add_time;
    private int audit_time;
    private int is_certification;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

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

    public String getId_card_in_hand() {
        return id_card_in_hand;
    }

    public void setId_card_in_hand(String id_card_in_hand) {
        this.id_card_in_hand = id_card_in_hand;
    }

    public String getId_card_front() {
        return id_card_front;
    }

    public void setId_card_front(String id_card_front) {
        this.id_card_front = id_card_front;
    }

    public String getId_card_verso() {
        return id_card_verso;
    }

    public void setId_card_verso(String id_card_verso) {
        this.id_card_verso = id_card_verso;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBank_confirmation() {
        return bank_confirmation;
    }

    public void setBank_confirmation(int bank_confirmation) {
        this.bank_confirmation = bank_confirmation;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(int audit_time) {
        this.audit_time = audit_time;
    }

    public int getIs_certification() {
        return is_certification;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }
}
