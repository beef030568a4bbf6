/*
 * Wraps a list result: an int code, msg text, a success flag and a list of ReqBean entries, each
 * holding int ids, name strings, a message, icon, phone and an int status. The outer getters and
 * setters pass values through unchanged, and nothing here ties success to code, so each has to be
 * checked on its own.
 */
package com.ixtabex.roadtrip.model.bean.im;

import java.util.List;

public class ReqFriendsResponse {

    public int code;
    public String msg;
    public boolean success;
    /**
     * Stays null, not empty, when never set, so code that iterates it must check for null first.
     */
    public List<ReqBean> data;

    public int getCode() {
        return code;
    }

    public List<ReqBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<ReqBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * One entry per list item: id, targetUserId and applicantId are ints that read 0 when absent,
     * while the applicant strings read null.
     */
    public static class ReqBean {

        public int id;
        public int targetUserId;
        public int applicantId;
        public String applicantName;
        public String applicantNickname;
        public String applicantMsg;
        /**
         * status is a bare int with no named values in this class, and an unset status reads 0,
         * the same as a code of 0.
         */
        public int status;
        public String applicantIcon;
        public String applicantPhone;

        public int getId() {
            return id;
        }

        public int getTargetUserId() {
            return targetUserId;
        }

        public int getApplicantId() {
            return applicantId;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public String getApplicantNickname() {
            return applicantNickname;
        }

        public String getApplicantMsg() {
            return applicantMsg;
        }

        public int getStatus() {
            return status;
        }

        public String getApplicantIcon() {
            return applicantIcon;
        }

        /**
         * The phone is kept as a String, so leading zeros or a plus sign survive exactly as given.
         */
        public String getApplicantPhone() {
            return applicantPhone;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTargetUserId(int targetUserId) {
            this.targetUserId = targetUserId;
        }

        public void setApplicantId(int applicantId) {
            this.applicantId = applicantId;
        }

        public void setApplicantName(String applicantName) {
            this.applicantName = applicantName;
        }

        public void setApplicantNickname(String applicantNickname) {
            this.applicantNickname = applicantNickname;
        }

        public void setApplicantMsg(String applicantMsg) {
            this.applicantMsg = applicantMsg;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setApplicantIcon(String applicantIcon) {
            this.applicantIcon = applicantIcon;
        }

        public void setApplicantPhone(String applicantPhone) {
            this.applicantPhone = applicantPhone;
        }
    }
}
