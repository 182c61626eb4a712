/*
 * Details of one income record: id, amounts, confirmation time, order type, install prices, a
 * first-install flag and the battery, service, nickname and box it concerns. It is a plain holder
 * without Serializable; amounts are split across types, with money, change_price and income_money
 * as doubles and the two install prices as Strings.
 */
package com.pridatia.user.pojo;

public class IncomeRecordDetailModel {

    /**
     * id is a String here, unlike the int ids in CertificationInfoModel and
     * DistributionIndexModel.
     */
    private String id;
    private double money;
    private int confirm_time;
    private int order_type;
    private String install_price;
    private String first_install_price;
    /**
     * is_first_install is an int flag beside two separate price strings; which price applies is
     * decided outside this class.
     */
    private int is_first_install;
    private String battery_sn;
    private String service_name;
    private String nickname;
    /**
     * box_sn is typed Object, so getBox_sn gives no compile-time type; callers must check or cast
     * before using it as text, and it may be null.
     */
    private Object box_sn;
    private String battery_name;
    /**
     * change_price and income_money are stored separately; income_money is not computed from money
     * or the prices, only holding what its setter last received.
     */
    private double change_price;
    private double income_money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(int confirm_time) {
        this.confirm_time = confirm_time;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getInstall_price() {
        return install_price;
    }

    public void setInstall_price(String install_price) {
        this.install_price = install_price;
    }

    public String getFirst_install_price() {
        return first_install_price;
    }

    public void setFirst_install_price(String first_install_price) {
        this.first_install_price = first_install_price;
    }

    public int getIs_first_install() {
        return is_first_install;
    }

    public void setIs_first_install(int is_first_install) {
        this.is_first_install = is_first_install;
    }

    public String getBattery_sn() {
        return battery_sn;
    }

    public void setBattery_sn(String battery_sn) {
        this.battery_sn = battery_sn;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Object getBox_sn() {
        return box_sn;
    }

    public void setBox_sn(Object box_sn) {
        this.box_sn = box_sn;
    }

    public String getBattery_name() {
        return battery_name;
    }

    public void setBattery_name(String battery_name) {
        this.battery_name = battery_name;
    }

    public double getChange_price() {
        return change_price;
    }

    public void setChange_price(double change_price) {
        this.change_price = change_price;
    }

    public double getIncome_money() {
        return income_money;
    }

    public void setIncome_money(double income_money) {
        this.income_money = income_money;
    }
}
