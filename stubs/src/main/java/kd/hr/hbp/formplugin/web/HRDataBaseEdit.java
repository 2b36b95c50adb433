// Stand-in for the host platform: the base of HR edit form plug-ins.
package kd.hr.hbp.formplugin.web;

import kd.bos.form.plugin.AbstractFormPlugin;

public class HRDataBaseEdit extends AbstractFormPlugin {
    /**
     * The model's value of the key as a string, or null.
     */
    public String getModelValStr(String key) {
        Object value = getModel().getValue(key);
        return value == null ? null : String.valueOf(value);
    }
}
