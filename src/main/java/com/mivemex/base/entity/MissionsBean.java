/*
 * Carries the daily check-in state and the task list, each held in a TadpoleTasksDTO with icon,
 * name, reward and state. There are no setters or constructors, so the fields keep their defaults
 * (0 or null) unless something fills them by reflection.
 */
package com.mivemex.base.entity;

import java.util.List;

/**
 * 每日签到与任务
 */
public class MissionsBean {

    /**
     * 每次签到奖励的蝌豆
     */
    private int signTadpole;

    /**
     * 累计签到天数
     */
    private int signDay;

    /**
     * 今天是否已签到，0 未签到
     */
    private int isSign;

    private List<TadpoleTasksDTO> tadpoleTasks;

    public int getSignTadpole() {
        return signTadpole;
    }

    public int getSignDay() {
        return signDay;
    }

    public int getIsSign() {
        return isSign;
    }

    /**
     * Nothing initialises the list, so this returns null when the field was never filled.
     */
    public List<TadpoleTasksDTO> getTadpoleTasks() {
        return tadpoleTasks;
    }

    public static class TadpoleTasksDTO {

        private String taskImg;
        private String taskName;
        private int taskReward;

        /**
         * 0 未完成
         */
        private int state;

        public String getTaskImg() {
            return taskImg;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getTaskReward() {
            return taskReward;
        }

        /**
         * Only 0 has a stated meaning here, so callers should test state against 0.
         */
        public int getState() {
            return state;
        }
    }
}
