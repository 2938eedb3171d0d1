/*
 * Empty outer holder; its nested VBean carries the comment check result and the order ids.
 */
package com.ralsator.eduol.entity.course;

import java.util.List;

/**
 * 是否已评价课程的返回数据（接口返回 ResponseData<VBean>）
 */
public class CheckCommentRsBean {

    public static class VBean {
        /**
         * Any value other than "0" means the course has already been rated.
         */
        private String type; // "0" 未评价
        private List<String> orderId;

        public String getType() {
            return type;
        }

        public List<String> getOrderId() {
            return orderId;
        }
    }
}
