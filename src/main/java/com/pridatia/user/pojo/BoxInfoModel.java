/*
 * Serializable record of one box: id, serial, status code with its text, a start time string and
 * an is_out_in flag, all plain getter/setter fields.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class BoxInfoModel implements Serializable{

    private int box_id;
    private String box_sn;
    /**
     * status and status_text are set independently; nothing here keeps the text in step with the
     * code, so callers must update both.
     */
    private int status;
    private String status_text;
    private String start_time;
    /**
     * Int flag, 0 when unset.
     */
    private int is_out_in;

    public int getIs_out_in() {
        return is_out_in;
    }

    public void setIs_out_in(int is_out_in) {
        this.is_out_in = is_out_in;
    }

    public int getBox_id() {
        return box_id;
    }

    public void setBox_id(int box_id) {
        this.box_id = box_id;
    }

    public String getBox_sn() {
        return box_sn;
    }

    public void setBox_sn(String box_sn) {
        this.box_sn = box_sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
