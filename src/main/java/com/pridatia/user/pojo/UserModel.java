/*
 * Holds the login answer: member id, phone, the token, int flags for whether a login password and
 * a pay password are set, and the member's avatar and nickname.
 */
package com.pridatia.user.pojo;

/**
 * Login answer. password is the token echoed to get_time on every later request.
 */
public class UserModel {

    private int member_id;
    private String phone;
    private String password;
    private int is_set_password;
    private int set_pay_password;
    /**
     * Null if absent; holds the display avatar and nickname.
     */
    private MemberRoleInfoBean member_role_info;

    public int getMember_id() {
        return member_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public int getIs_set_password() {
        return is_set_password;
    }

    public int getSet_pay_password() {
        return set_pay_password;
    }

    public MemberRoleInfoBean getMember_role_info() {
        return member_role_info;
    }

    public static class MemberRoleInfoBean {
        private String headimgurl;
        private String nickname;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
