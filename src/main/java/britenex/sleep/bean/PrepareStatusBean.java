/*
 * Holds a flag, an Integer, two strings and a nested TaskRelaxDTO, bound by fastjson through
 * private fields with getters and setters.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PrepareStatusBean {

    /**
     * Boxed Boolean with three states; unboxing getFlagRelax into a boolean throws
     * NullPointerException when flag_relax was absent.
     */
    @JSONField(name = "flag_relax")
    private Boolean flagRelax;
    /**
     * Also boxed, so the same unboxing rule applies to integral.
     */
    @JSONField(name = "integral")
    private Integer integral;
    @JSONField(name = "task_relax")
    private TaskRelaxDTO taskRelax;
    @JSONField(name = "tips")
    private String tips;
    @JSONField(name = "word")
    private String word;

    public Boolean getFlagRelax() {
        return flagRelax;
    }

    public Integer getIntegral() {
        return integral;
    }

    public TaskRelaxDTO getTaskRelax() {
        return taskRelax;
    }

    public String getTips() {
        return tips;
    }

    public String getWord() {
        return word;
    }
    public void setFlagRelax(Boolean flagRelax) {
        this.flagRelax = flagRelax;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public void setTaskRelax(TaskRelaxDTO taskRelax) {
        this.taskRelax = taskRelax;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Nested object bound from the task_relax key.
     */
    public static class TaskRelaxDTO {

        /**
         * step is a boxed Integer and stays null if the key is absent.
         */
        @JSONField(name = "step")
        private Integer step;
        @JSONField(name = "item_name")
        private String itemName;
        /**
         * fastjson converts each element of the app_url array to Integer to fill this list.
         */
        @JSONField(name = "app_url")
        private List<Integer> appUrl;

        public List<Integer> getAppUrl() {
            return appUrl;
        }

        public String getItemName() {
            return itemName;
        }

        public Integer getStep() {
            return step;
        }

        public void setAppUrl(List<Integer> appUrl) {
            this.appUrl = appUrl;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setStep(Integer step) {
            this.step = step;
        }
    }
}
