/*
 * Carries a list of VideoTeach entries plus one string of ids.
 */
package com.ralsator.eduol.entity.video;

import java.util.List;

/**
 * 直播列表
 */
public class VideoListBean {
    public List<VideoTeach> videoTeachs;
    public String videoTeachIds; // 已预约的 id，以逗号分隔
}
