/*
 * A student's enrollment and payment record in three nested levels. The top level holds personal
 * details, the next a list of school enrollments, and the last, for each enrollment, a list of
 * single payment records. Every level is Serializable with its own fixed version id, so the whole
 * tree serializes as one object. All fields are read only.
 */
package com.ralsator.eduol.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 学员报名及缴费信息
 */
public class UserRegistrationPaymentInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stuName;
    private String sexName;
    private String idCard;
    private String phone;
    private String workAddress;
    /**
     * Each entry is one enrollment. The list may be null when none was provided.
     */
    private List<StudentSchoolListBean> studentSchoolList;

    public String getStuName() {
        return stuName;
    }

    public String getSexName() {
        return sexName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public List<StudentSchoolListBean> getStudentSchoolList() {
        return studentSchoolList;
    }

    /**
     * One enrollment: title, school, major, period, level, province, creation time, two contact
     * phones, payment state and its payment records.
     */
    public static class StudentSchoolListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String title;
        private int payState; // 2 已缴费
        private String schoolName1;
        private String majorName1;
        private String periodName;
        private String levelName1;
        private String provinceName;
        private String createTime;
        private String teacherUserPhone;
        private String protectUserPhone;
        /**
         * The payments made for this enrollment. May be null.
         */
        private List<FinPaymentRecordVOListBean> finPaymentRecordVOList;

        public String getTitle() {
            return title;
        }

        /**
         * Primitive, so an unset value reads 0, which is not the paid value.
         */
        public int getPayState() {
            return payState;
        }

        public String getSchoolName1() {
            return schoolName1;
        }

        public String getMajorName1() {
            return majorName1;
        }

        public String getPeriodName() {
            return periodName;
        }

        public String getLevelName1() {
            return levelName1;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTeacherUserPhone() {
            return teacherUserPhone;
        }

        public String getProtectUserPhone() {
            return protectUserPhone;
        }

        public List<FinPaymentRecordVOListBean> getFinPaymentRecordVOList() {
            return finPaymentRecordVOList;
        }

        /**
         * A single payment record. The amount and method are strings, so any arithmetic needs
         * parsing first.
         */
        public static class FinPaymentRecordVOListBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String payType;
            private String time;
            private String payMoney;
            private String payment;
            private int state; // 1、3 已缴费
            private String imagesUrl; // 以 ";" 分隔的相对路径

            public String getPayType() {
                return payType;
            }

            public String getTime() {
                return time;
            }

            public String getPayMoney() {
                return payMoney;
            }

            public String getPayment() {
                return payment;
            }

            /**
             * Primitive, so an unset state reads 0, which is outside the paid values on the field.
             */
            public int getState() {
                return state;
            }

            /**
             * Returns the raw joined string. Callers must split it on ";" to get each path, e.g.
             * "a.jpg;b.jpg" gives two entries.
             */
            public String getImagesUrl() {
                return imagesUrl;
            }
        }
    }
}
