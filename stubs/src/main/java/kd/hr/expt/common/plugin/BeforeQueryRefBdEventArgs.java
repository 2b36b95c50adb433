// Stand-in for the host platform: the export's args before a base data query.
package kd.hr.expt.common.plugin;

import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;

public class BeforeQueryRefBdEventArgs extends BaseBeforeQueryRefBdEventArgs {
}
