/*
 * Holds the profile page: avatar, nickname, sex code, birthday, phone and signature, plus the
 * member's car and certification blocks. Either block is null if absent.
 */
package com.pridatia.user.pojo;

public class UserIndexModel {

    private String headimgurl;
    private String nickname;
    /** 0 unset, 1 male, 2 female. */
    private int sex;
    /** "0" = unset, else epoch seconds as text, for NumUtil.getStrTime(String). */
    private String birthday;
    private String phone;
    private String signature;
    /**
     * Null if absent; check it before calling getName().
     */
    private MyCarBean my_car;
    private CertificationBean certification;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignature() {
        return signature;
    }

    public MyCarBean getMy_car() {
        return my_car;
    }

    public CertificationBean getCertification() {
        return certification;
    }

    public static class MyCarBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Certification record: status picks the state, e.g. 3 reads as rejected and 1 as certified,
     * while proposer and card_no are text fields of the application.
     */
    public static class CertificationBean {
        /** 0 pending, 3 rejected, other = certified. */
        private int status;
        private String proposer;
        private String card_no;

        public int getStatus() {
            return status;
        }

        public String getProposer() {
            return proposer;
        }

        public String getCard_no() {
            return card_no;
        }
    }
}
