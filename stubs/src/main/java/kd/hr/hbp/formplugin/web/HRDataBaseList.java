// Stand-in for the host platform: the base of HR list form plug-ins.
package kd.hr.hbp.formplugin.web;

import kd.bos.form.plugin.AbstractFormPlugin;

public class HRDataBaseList extends AbstractFormPlugin {
}
