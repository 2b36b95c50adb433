/*
 * Holds five boolean flags that describe a history model template: whether it extends the history
 * model template, the line time-sequence template or the non-line time-sequence template, and
 * whether it contains a status field and an enable field. Each flag is read and written only
 * through its own getter and setter, and nothing else is derived from them.
 */
package kd.hr.hies.formplugin.hismodel.util;

/**
 * 历史对象类模板信息
 */
public class HisModelTplInfo {
    /**
     * 是否继承自历史对象类模板
     **/
    boolean extendHisModelTpl = false;
    /**
     * 是否继承自流水型时间序列模板
     **/
    boolean extendLineTimeSeqTpl = false;
    /**
     * 是否继承自非流水型时间序列模板
     **/
    boolean extendNonLineTimeSeqTpl = false;
    /**
     * 是否包含状态字段
     **/
    boolean containStatus = false;
    /**
     * 是否包含启用字段
     **/
    boolean containEnable = false;

    /**
     * Every flag starts false, so a new instance reports no template inheritance and no status or
     * enable field until a setter changes it.
     */
    public boolean isExtendHisModelTpl() {
        return extendHisModelTpl;
    }

    public void setExtendHisModelTpl(boolean extendHisModelTpl) {
        this.extendHisModelTpl = extendHisModelTpl;
    }

    public boolean isExtendLineTimeSeqTpl() {
        return extendLineTimeSeqTpl;
    }

    public void setExtendLineTimeSeqTpl(boolean extendLineTimeSeqTpl) {
        this.extendLineTimeSeqTpl = extendLineTimeSeqTpl;
    }

    public boolean isExtendNonLineTimeSeqTpl() {
        return extendNonLineTimeSeqTpl;
    }

    public void setExtendNonLineTimeSeqTpl(boolean extendNonLineTimeSeqTpl) {
        this.extendNonLineTimeSeqTpl = extendNonLineTimeSeqTpl;
    }

    public boolean isContainStatus() {
        return containStatus;
    }

    public void setContainStatus(boolean containStatus) {
        this.containStatus = containStatus;
    }

    public boolean isContainEnable() {
        return containEnable;
    }

    public void setContainEnable(boolean containEnable) {
        this.containEnable = containEnable;
    }
}
